/*
 * Checks two framework screens under Robolectric: the hotline activity's highlighted phrases and
 * the call it starts, and the tutorial pager adapter's pages, images and click reports, including
 * after the activity is saved and recreated. The tutorial helpers build a ViewPager in code with
 * id R.id.container, because page lookup by fragment tag and fragment restore both depend on that
 * id.
 */
package dt.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.evsatix.hugot.R;

import dt.framework.views.tutorial.HotlineScreen;
import dt.framework.views.tutorial.TutorialPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The text must be Spanned, or the cast fails; only the first occurrence of word is checked,
     * and word doubles as the failure message.
     */
    private static void assertHighlighted(TextView view, String word) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(word);
        assertTrue(word, at >= 0);
        // getSpans returns every span that overlaps the range, so a StyleSpan covering only part
        // of the word also passes.
        assertTrue(word, text.getSpans(at, at + word.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void hotlineShowsItsTextsAndDialsFromButtonAndNumber() {
        HotlineScreen screen = Robolectric.buildActivity(HotlineScreen.class).setup().get();
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_one), "health");
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_one), "product");
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_two), "(555) 010-0199");
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_three), "difficulty in breathing, bleeding issues");
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_three), "emergency");
        assertHighlighted((TextView) screen.findViewById(R.id.txt_desc_four), "contact 911");

        ShadowActivity shadow = shadowOf(screen);
        // The contact button and the number text must each start the same call.
        for (int id : new int[] {R.id.img_btn_contact, R.id.txt_desc_two}) {
            screen.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own click's intent; a click that starts nothing yields null and fails on
            // getAction.
            Intent call = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The tel: URI holds only digits, without the spaces, brackets and dash of the
            // displayed number.
            assertEquals("tel:5550100199", call.getDataString());
        }
    }

    private static TutorialPageAdapter showTutorial(FragmentActivity activity, int[] images, List<Integer> clicked) {
        ViewPager pager = new ViewPager(activity);
        // page() builds fragment tags from this id, and restored fragments are matched to it on
        // recreation.
        pager.setId(R.id.container);
        activity.setContentView(pager);
        TutorialPageAdapter adapter = new TutorialPageAdapter(activity.getSupportFragmentManager(), images);
        // Each click on a page adds that page's number to clicked.
        adapter.setOnViewPagerItemClicklistener((pageNumber, view) -> clicked.add(pageNumber));
        pager.setAdapter(adapter);
        return adapter;
    }

    private static View page(FragmentActivity activity, int page) {
        // Tags have the form "android:switcher:<container id>:<position>"; a page not yet created
        // gives a null fragment and a NullPointerException.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + page).getView();
    }

    @Test
    public void tutorialPagesShowEachImageAndReportClicks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] images = {R.drawable.hugot1, R.drawable.hugot2, R.drawable.hugot3};
        final List<Integer> clicked = new ArrayList<>();
        TutorialPageAdapter adapter = showTutorial(activity, images, clicked);

        assertEquals(3, adapter.getCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        for (int page = 0; page < images.length; page++) {
            // false skips smooth scrolling, and idling the looper commits the fragment work, so
            // the page exists before it is looked up.
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            View image = page(activity, page);
            // The image is set as the page view's background, not as an ImageView source.
            assertEquals(images[page], shadowOf(image.getBackground()).getCreatedFromResId());
            image.performClick();
        }
        // One click per page, in page order, gives exactly 0, 1, 2.
        assertEquals(Arrays.asList(0, 1, 2), clicked);
    }

    @Test
    public void aRecreatedTutorialPageKeepsItsImageAndListener() {
        int[] images = {R.drawable.hugot1, R.drawable.hugot2};
        final List<Integer> clicked = new ArrayList<>();
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        showTutorial(first.get(), images, clicked);
        ShadowLooper.idleMainLooper();
        Bundle state = new Bundle();
        // The saved Bundle carries the fragment state that the second activity restores.
        first.saveInstanceState(state).pause().stop().destroy();

        // create(state) restores the saved fragments, and showTutorial is called again before
        // start, so the restored pages attach to a new adapter on the same container id.
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).create(state);
        showTutorial(second.get(), images, clicked);
        second.start().resume().visible();
        ShadowLooper.idleMainLooper();
        View image = page(second.get(), 1);
        assertEquals(images[1], shadowOf(image.getBackground()).getCreatedFromResId());
        image.performClick();
        // The list holds only 1, so the click after recreation reached the listener set on the new
        // adapter.
        assertEquals(Arrays.asList(1), clicked);
    }
}
