/*
 * Launches the expandable list through its launcher entry and checks each category header and its
 * child rows against topics(), in order. It then expands a group, taps a child and checks the
 * detail intent that starts.
 */
package com.dornevia.android.calculusformularyads.ui;

import static com.dornevia.android.calculusformularyads.ui.CalculusListActivityTest.launch;
import static com.dornevia.android.calculusformularyads.ui.CalculusListActivityTest.topics;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculusExpandableListActivityTest {

    @Test
    public void categoriesExpandToTheirTopicsAndATappedOneOpensItsDetail() {
        CalculusExpandableListActivity activity = launch(CalculusExpandableListActivity.class).get();
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        String[] groups = {"General", "Derivatives", "Integrals"};
        // With 6, 5 and 5 children, topic runs through all 16 topics, so child j of group g is
        // topics().get(earlier sizes + j).
        int[] sizes = {6, 5, 5};
        int topic = 0;
        assertEquals(groups.length, adapter.getGroupCount());
        for (int group = 0; group < groups.length; group++) {
            assertEquals(groups[group], text(adapter.getGroupView(group, false, null, list)));
            assertEquals(sizes[group], adapter.getChildrenCount(group));
            for (int child = 0; child < sizes[group]; child++) {
                assertEquals(topics().get(topic++).getTitle(), text(adapter.getChildView(group, child, false, null, list)));
            }
        }

        list.expandGroup(1);
        // getFlatListPosition only maps a child while its group is expanded, hence expandGroup
        // first. Child 2 of group 1 is topic 6 + 2 = 8.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculusDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(topics().get(8).getId(), started.getSerializableExtra(CalculusDetailFragment.EXTRA_IMAGE_ID));
    }

    /**
     * Group and child rows are read as plain TextViews.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
