/*
 * Shows every formulas group as a swipeable page, one detail fragment per group, and opens on the
 * group whose id came in the launching intent. The group list is read once from the shared
 * FormulasGroupManager in onCreate and backs the pager adapter, so a pager position equals an
 * index in that list. Image loading is set up by the ImageLoaderActivity superclass, whose
 * onCreate runs first so the fragments can take its image worker.
 */
package com.dornevia.android.calculusformularyads.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;

import java.util.ArrayList;
import java.util.UUID;

public class CalculusDetailActivity extends ImageLoaderActivity {
    private static final String TAG = "CalculusDetailActivity";

    private ViewPager mViewPager;
    private FormulasGroupManager mFormulasGroupManager;
    private ArrayList<FormulasGroup> mFormulas;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        mFormulasGroupManager = FormulasGroupManager.getInstance(this);
        mFormulas = mFormulasGroupManager.getFormulasGroups();

        // Set up ViewPager
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentStatePagerAdapter destroys fragments that leave the offscreen window and keeps
        // only their saved state; each page is built from the group's UUID alone, and the fragment
        // looks the group up again instead of sharing this list.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFormulas.size();
            }

            @Override
            public Fragment getItem(int i) {
                FormulasGroup formulasGroup = mFormulas.get(i);
                return CalculusDetailFragment.newInstance(formulasGroup.getId());
            }
        });

        // Margin between pages
        mViewPager.setPageMargin((int)getResources().getDimension(R.dimen.horizontal_page_margin));
        // Keeps one page alive on each side of the current one, so with the second of three groups
        // showing, all three fragments exist at once.
        mViewPager.setOffscreenPageLimit(1);

        // Show the title and the up arrow in the action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The extra is read with the fragment's argument key, which CalculusListActivity also uses
        // as the intent extra name; if the id is missing or matches no group, the linear search
        // finds nothing and the pager stays on page 0.
        UUID formulasGroupId =
                (UUID)getIntent().getSerializableExtra(CalculusDetailFragment.EXTRA_IMAGE_ID);
        if (formulasGroupId != null) {
            for (int i = 0; i < mFormulas.size(); i++) {
                if (mFormulas.get(i).getId().equals(formulasGroupId)) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }

    }
}
