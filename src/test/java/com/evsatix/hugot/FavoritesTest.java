/*
 * Robolectric tests for the favourites screen: each test starts the main activity through
 * DeckTest, likes some cards by swiping the deck, opens favourites from the options menu and
 * checks the grid of liked cards and the detail screen a grid cell opens. The helpers are called
 * in the order likeCards, openFavorites, openDetail, since each works on what the one before
 * returns. The first two tests use the server's cards; the third goes offline first, so the liked
 * card carries a drawable resource instead of a picture address.
 */
package com.evsatix.hugot;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsatix.ServerTestBase;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends ServerTestBase {

    /**
     * cards is the exact deck size awaited before any swipe, so no swipe runs on a half-loaded
     * deck; likes is how many times DeckTest.swipe is called with true.
     */
    private MainActivity likeCards(int cards, int likes) throws Exception {
        MainActivity activity = DeckTest.start();
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) activity.findViewById(R.id.frame);
        // The condition is an exact match, so a deck that loads a different number of cards never
        // satisfies it.
        waitFor(() -> deck.getAdapter().getCount() == cards);
        for (int i = 0; i < likes; i++) {
            DeckTest.swipe(deck, true);
        }
        return activity;
    }

    private RecyclerView openFavorites(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        // Runs the main looper's pending tasks so the menu's effects are laid out before the
        // recycler view is looked up.
        ShadowLooper.idleMainLooper();
        // Returns the wrapper's inner mRecyclerView, whose children and layout manager the tests
        // read.
        return ((UltimateRecyclerView) activity.findViewById(R.id.ultimate_recycler_view)).mRecyclerView;
    }

    private DetailedActivity openDetail(MainActivity activity, RecyclerView grid, int position) {
        // position indexes the currently attached child views, not adapter rows, so with a header
        // present child 0 is the header.
        grid.getChildAt(position).performClick();
        // Under Robolectric the click only records the started Intent; the detail activity is then
        // built by hand from that intent and taken through setup.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DetailedActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void likedServerCardsShowInTwoColumnsAndOpenWithTheirPicture() throws Exception {
        MainActivity activity = likeCards(10, 2);
        RecyclerView grid = openFavorites(activity);

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Two liked cards give two children, with the first card liked expected at child 0.
        assertEquals(2, grid.getChildCount());
        assertEquals("Kung ako na lang sana", ((TextView) grid.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Bakit ka nang-iwan", ((TextView) grid.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        DetailedActivity detail = openDetail(activity, grid, 1);
        assertEquals("Bakit ka nang-iwan", text(detail, R.id.tv_name));
        assertEquals("7", text(detail, R.id.tv_no_of_likes));
        ImageView img = (ImageView) detail.findViewById(R.id.img);
        // The picture arrives asynchronously, so the test ends only once the ImageView has a
        // drawable.
        waitFor(() -> img.getDrawable() != null);
    }

    @Test
    public void aHeaderShiftsTheRowsDownByOne() throws Exception {
        MainActivity activity = likeCards(10, 2);
        openFavorites(activity);
        UltimateRecyclerView view = (UltimateRecyclerView) activity.findViewById(R.id.ultimate_recycler_view);
        view.setNormalHeader(new View(activity));
        // Without this the adapter would not rebind, and the header would not appear.
        view.mRecyclerView.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        // One header plus two cards gives 3 children, so the cards move to children 1 and 2.
        assertEquals(3, view.mRecyclerView.getChildCount());
        assertEquals("Kung ako na lang sana", ((TextView) view.mRecyclerView.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Bakit ka nang-iwan", ((TextView) view.mRecyclerView.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aLikedResourceCardOpensWithItsDrawable() throws Exception {
        // With no network the deck is expected to hold 50 cards, and the first liked card shows no
        // likes.
        DeckTest.goOffline();
        MainActivity activity = likeCards(50, 1);

        DetailedActivity detail = openDetail(activity, openFavorites(activity), 0);
        assertEquals("Hugot 1", text(detail, R.id.tv_name));
        assertEquals("0", text(detail, R.id.tv_no_of_likes));
        ImageView img = (ImageView) detail.findViewById(R.id.img);
        // getCreatedFromResId proves the image was loaded from the hugot1 resource.
        assertEquals(R.drawable.hugot1, shadowOf(img.getDrawable()).getCreatedFromResId());
    }
}
