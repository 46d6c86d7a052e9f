/*
 * Robolectric tests for the flat topic list, plus helpers the other activity tests import. launch
 * starts an activity through its manifest launcher entry, topics reads the group list from
 * FormulasGroupManager, and listView takes the ListView out of the list fragment. The tests check
 * rows against the topics asset file, that a destroyed list can be garbage collected, and that
 * section rows open nothing. They also check the image cache folder and the two-pane tablet
 * layout.
 */
package com.dornevia.android.calculusformularyads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;
import com.dornevia.android.calculusformularyads.util.FormulasGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculusListActivityTest {

    /** Starts activityClass as the launcher does, through its MAIN/LAUNCHER entry in the manifest. */
    static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Walks every MAIN/LAUNCHER activity of this package and builds the one whose class
        // matches. A class lacking that entry fails instead of being started directly.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activityClass.getName())) {
                return Robolectric.buildActivity(activityClass, main.setClassName(context, info.activityInfo.name)).setup();
            }
        }
        throw new AssertionError(activityClass.getName() + " is no LAUNCHER entry");
    }

    static List<FormulasGroup> topics() {
        // Topics in the order the list and pager show them, and tests index into it by position.
        return FormulasGroupManager.getInstance(RuntimeEnvironment.getApplication()).getFormulasGroups();
    }

    static ListView listView(CalculusListActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return ((CalculusListFragment) fragment).getListView();
    }

    @Test
    public void launcherOpensSectionRowsAndTopicsInFileOrder() throws Exception {
        CalculusListActivity activity = launch(CalculusListActivity.class).get();
        ListView list = listView(activity);
        ListAdapter adapter = list.getAdapter();

        // Each line not starting with % names a string resource, whose text is that topic's title.
        BufferedReader file = new BufferedReader(new InputStreamReader(activity.getAssets().open("formulas_topics.txt")));
        String[] sections = {"General", "Derivatives", "Integrals"};
        int section = 0;
        int row = 0;
        for (String line = file.readLine(); line != null; line = file.readLine()) {
            if (line.startsWith("%")) {
                continue;
            }
            // Headers sit at rows 0, 7 and 13, before the 1st, 7th and 12th topic lines: 6 topics
            // follow the first header and 5 the second. Each header must be disabled, and row
            // moves past it before the topic check.
            if (row == 0 || row == 7 || row == 13) {
                assertEquals(sections[section++], ((TextView) adapter.getView(row, null, list)).getText().toString());
                assertFalse(adapter.isEnabled(row++));
            }
            // getIdentifier turns the line into a string id, which the test resolves for the title
            // the row must show.
            int title = activity.getResources().getIdentifier(line, "string", activity.getPackageName());
            assertEquals(activity.getString(title), ((TextView) adapter.getView(row, null, list)).getText().toString());
            assertTrue(adapter.isEnabled(row++));
        }
        // All three headers were met and no row lies past the last topic. With 6, 5 and 5 topics
        // that is 19 rows.
        assertEquals(3, section);
        assertEquals(row, adapter.getCount());
    }

    @Test
    public void closedListIsNotKeptInMemory() throws Exception {
        // A fresh manager, so that this list is the first context that it is given.
        Field manager = FormulasGroupManager.class.getDeclaredField("formulasGroupManager");
        // Sets the static formulasGroupManager field to null by reflection, so the next
        // getInstance builds a new manager.
        manager.setAccessible(true);
        manager.set(null, null);
        ActivityController<CalculusListActivity> controller = launch(CalculusListActivity.class);
        // Only a weak reference stays, and the controller is dropped, so the test itself keeps
        // nothing of the activity alive.
        WeakReference<CalculusListActivity> activity = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // System.gc is only a request. So the test tries up to 20 times with 20 ms pauses and
        // stops once the reference is cleared.
        for (int i = 0; i < 20 && activity.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(activity.get());
    }

    @Test
    public void tappedSectionRowOpensNothing() {
        CalculusListActivity activity = launch(CalculusListActivity.class).get();
        // Position 7 is the Derivatives header, which the adapter reports as disabled, so the
        // click starts nothing.
        listView(activity).performItemClick(null, 7, 7);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageCacheFollowsTheActivity() {
        ActivityController<CalculusListActivity> controller = launch(CalculusListActivity.class);
        // DiskLruCache.open creates the folder that ImageCacheParams names under getCacheDir, so
        // this shows the activity opened its cache under the name images.
        assertTrue(new File(controller.get().getCacheDir(), "images").isDirectory());
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletShowsTheDetailBesideTheListAndSwapsIt() {
        // The sw600dp qualifier selects the two-pane layout, where the detail container already
        // shows the first topic.
        ActivityController<CalculusListActivity> controller = launch(CalculusListActivity.class);
        CalculusListActivity activity = controller.get();
        assertEquals(topics().get(0).getTitle(), detailTitle(activity));

        ListView list = listView(activity);
        // Row 8 is topics().get(6). On a tablet the tap replaces the detail fragment instead of
        // starting an activity, and idling the main looper lets that change run.
        list.performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(topics().get(6).getTitle(), detailTitle(activity));
        // The chosen row shows its activated background.
        View row = list.getChildAt(8 - list.getFirstVisiblePosition());
        // getCurrent returns the state drawable the row now uses, and a colour other than
        // transparent marks it as activated.
        assertNotEquals(Color.TRANSPARENT, ((ColorDrawable) row.getBackground().getCurrent()).getColor());

        // After recreate exactly two fragments must exist, one in each container, so neither is
        // added a second time.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals(2, fragments.getFragments().size());
        assertTrue(fragments.findFragmentById(R.id.fragmentContainer) instanceof CalculusListFragment);
        assertTrue(fragments.findFragmentById(R.id.fragmentContainerDetail) instanceof CalculusDetailFragment);
    }

    private static String detailTitle(Activity activity) {
        // The title is looked up only inside the detail container, so a title view elsewhere
        // cannot match.
        TextView title = activity.findViewById(R.id.fragmentContainerDetail).findViewById(R.id.titleTextView);
        return title.getText().toString();
    }
}
