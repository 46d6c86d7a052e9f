/*
 * Robolectric tests for the detail activity, using the launch, listView and topics helpers of
 * CalculusListActivityTest. One test taps a list row and follows the started intent into the
 * detail activity. The others open the detail activity directly with an id extra. They check the
 * pager's page order, its start page for a missing or unknown id, up navigation, and that an image
 * load stops once the activity is destroyed. Pages are reached through the pager adapter, so a
 * test can read pages other than the current one.
 */
package com.dornevia.android.calculusformularyads.ui;

import static com.dornevia.android.calculusformularyads.ui.CalculusListActivityTest.launch;
import static com.dornevia.android.calculusformularyads.ui.CalculusListActivityTest.listView;
import static com.dornevia.android.calculusformularyads.ui.CalculusListActivityTest.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevia.android.calculusformularyads.R;
import com.dornevia.android.calculusformularyads.util.FormulasGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CalculusDetailActivityTest {

    /**
     * Runs setup on a VIEW intent whose extra holds id. A null id stores a null extra, which the
     * page-order test relies on.
     */
    private static ActivityController<CalculusDetailActivity> open(UUID id) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(CalculusDetailFragment.EXTRA_IMAGE_ID, id);
        return Robolectric.buildActivity(CalculusDetailActivity.class, intent).setup();
    }

    private static Fragment page(CalculusDetailActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Asks the adapter for the fragment at position, so tests read pages beside the current
        // one without scrolling the pager there.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String pageTitle(CalculusDetailActivity activity, int position) {
        return ((TextView) page(activity, position).getView().findViewById(R.id.titleTextView)).getText().toString();
    }

    /** Picasso hands its results to the main looper after a delay: let time pass there. */
    private static void idleUntilShown(ImageView image) throws InterruptedException {
        // At most 50 rounds, about one second of real time. Each sleep gives Picasso's worker
        // thread time, then the main looper jumps 250 ms so posted results run. The loop stops as
        // soon as a drawable is set.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    @Test
    public void tappedTopicOpensItsPageWithTitleAndImage() throws Exception {
        CalculusListActivity list = launch(CalculusListActivity.class).get();
        // Row 0 is the General header, rows 1 to 6 hold the first six topics and row 7 is the next
        // header. That makes row 8 topics().get(6).
        listView(list).performItemClick(null, 8, 8);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CalculusDetailActivity.class.getName(), started.getComponent().getClassName());
        FormulasGroup topic = topics().get(6);
        // The id travels as a Serializable extra, so the UUID is compared by equals.
        assertEquals(topic.getId(), started.getSerializableExtra(CalculusDetailFragment.EXTRA_IMAGE_ID));

        CalculusDetailActivity detail = Robolectric.buildActivity(CalculusDetailActivity.class, started).setup().get();
        // Pages follow topics() order, so the tapped topic's index 6 is also the pager's start
        // page.
        assertEquals(6, ((ViewPager) detail.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(topic.getTitle(), pageTitle(detail, 6));
        ImageView image = page(detail, 6).getView().findViewById(R.id.imageViewFormulas);
        idleUntilShown(image);
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        // Robolectric's bitmap shadow records the resource the bitmap was decoded from, which ties
        // the shown image to the topic's own resource.
        assertEquals(topic.getImageResourceId(), shadowOf(drawable.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void pagesFollowTheListOrderAndStartOnTheFirstWithoutAKnownId() {
        CalculusDetailActivity detail = open(topics().get(6).getId()).get();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Moving to the pages on either side of 6 checks that neighbours keep the list order too.
        pager.setCurrentItem(7);
        assertEquals(topics().get(7).getTitle(), pageTitle(detail, 7));
        pager.setCurrentItem(5);
        assertEquals(topics().get(5).getTitle(), pageTitle(detail, 5));

        // Neither a null id nor a random UUID matches a topic, so both pagers stay on page 0.
        assertEquals(0, ((ViewPager) open(null).get().findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(0, ((ViewPager) open(UUID.randomUUID()).get().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void upLeadsBackToTheList() {
        CalculusDetailActivity detail = open(topics().get(0).getId()).get();
        ActionBar actionBar = detail.getSupportActionBar();
        // The up affordance must be set among the display options, and the parent intent must name
        // the list activity.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(CalculusListActivity.class.getName(),
                detail.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void destroyedPageCancelsItsImageLoad() throws Exception {
        // The last topic's page, which no other test loads, so Picasso's memory cache has no answer.
        int last = topics().size() - 1;
        ActivityController<CalculusDetailActivity> controller = open(topics().get(last).getId());
        ImageView image = page(controller.get(), last).getView().findViewById(R.id.imageViewFormulas);
        // The activity is destroyed before the looper runs. So the later wait can only show a
        // drawable if the request survived the destroy.
        controller.pause().stop().destroy();
        idleUntilShown(image);
        assertNull(image.getDrawable());
    }
}
