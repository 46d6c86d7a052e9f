/*
 * Hosts the list of formulas groups and routes a chosen group either to a separate detail screen
 * or to a detail pane beside the list. Two-pane mode is decided by the loaded layout: if it
 * contains the detail container, the activity runs two-pane. On creation, one transaction adds the
 * list fragment and, in two-pane mode, a detail fragment for the first group; list taps then
 * arrive through onTopicSelected.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;

public class CalculusListActivity extends ImageLoaderActivity implements CalculusListFragment.Callbacks {
    private static final String TAG = "CalculusListActivity";
    private FragmentManager mFm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        mFm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = mFm.beginTransaction();

        // After a configuration change the fragment manager restores fragments by itself, so
        // adding only into an empty container avoids stacking a second copy.
        if (mFm.findFragmentById(R.id.fragmentContainer) == null) {
            fragmentTransaction.add(R.id.fragmentContainer, new CalculusListFragment());
        }

        if (isActivityTwoPane()) {
            FormulasGroupManager formulasGroupManager =
                    FormulasGroupManager.getInstance(this);
            // The default detail is the first group, so get(0) requires the manager to hold at
            // least one group.
            FormulasGroup defaultFormulasGroup = formulasGroupManager.getFormulasGroups().get(0);

            if (mFm.findFragmentById(R.id.fragmentContainerDetail) == null) {
                fragmentTransaction.add(R.id.fragmentContainerDetail,
                        CalculusDetailFragment.newInstance(defaultFormulasGroup.getId()));
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onTopicSelected(FormulasGroup formulasGroup) {
        // Single pane: the group's id goes into the intent under the same key the detail activity
        // reads, so its pager opens on that group.
        if (!isActivityTwoPane()) {
            Intent intent = new Intent(this, CalculusDetailActivity.class);
            intent.putExtra(CalculusDetailFragment.EXTRA_IMAGE_ID, formulasGroup.getId());
            startActivity(intent);
        } else {

            FragmentTransaction fragmentTransaction = mFm.beginTransaction();

            Fragment currentFragment = mFm.findFragmentById(R.id.fragmentContainerDetail);
            Fragment newFragment =
                    CalculusDetailFragment.newInstance(formulasGroup.getId());

            // The old detail fragment is removed and the new one added in one transaction, so the
            // pane never holds two details at once.
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
            }

            fragmentTransaction.add(R.id.fragmentContainerDetail, newFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Checked on each call instead of cached, it inspects the current view hierarchy, so it
     * follows whichever layout variant setContentView loaded.
     */
    boolean isActivityTwoPane() {
        return findViewById(R.id.fragmentContainerDetail) != null;
    }
}
