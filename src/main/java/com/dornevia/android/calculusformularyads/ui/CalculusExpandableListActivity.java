/*
 * Puts a CalculusExpandableListFragment in the single-fragment host and answers its topic callback
 * by starting CalculusDetailActivity.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dornevia.android.calculusformularyads.util.FormulasGroup;

/**
 * Hosts the category list. A tapped topic opens its detail page.
 */
public class CalculusExpandableListActivity extends SingleFragmentActivity
        implements CalculusExpandableListFragment.Callbacks {

    @Override
    public Fragment createFragment() {
        return new CalculusExpandableListFragment();
    }

    @Override
    public void onTopicSelected(FormulasGroup formulasGroup) {
        Intent intent = new Intent(this, CalculusDetailActivity.class);
        // The id goes under the detail fragment's extra key, and the tests expect the detail pager
        // to open on that topic's page.
        intent.putExtra(CalculusDetailFragment.EXTRA_IMAGE_ID, formulasGroup.getId());
        startActivity(intent);
    }
}
