/*
 * Robolectric tests of the main screen's swipe deck, run against the stub server or with the
 * network switched off. Each test starts MainActivity and waits until the deck's adapter holds the
 * expected number of cards. It then swipes or clicks and checks the saved preferences, the
 * favourites table or the stub server. The swipe helper runs the main looper so that queued
 * callbacks finish before the assertions.
 */
package com.evsatix.hugot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsatix.ServerTestBase;
import com.evsatix.adapter.HomeAdapter;
import com.evsatix.database.tables.FavoriteTable;
import com.evsatix.model.FavoritesModel;
import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import dt.framework.utilities.DateUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeckTest extends ServerTestBase {

    /**
     * Both the tests and the app read this preferences file, so tests preset and check counters
     * through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(app);
    private SwipeFlingAdapterView deck;

    static MainActivity start() {
        // setup runs create, start and resume, so the home fragment is shown and its loading has
        // begun.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity startDeck(int cards) throws Exception {
        MainActivity activity = start();
        deck = (SwipeFlingAdapterView) activity.findViewById(R.id.frame);
        // Polled because the cards can arrive after start returns, for example from the stub
        // server.
        waitFor(() -> deck.getAdapter().getCount() == cards);
        return activity;
    }

    static void goOffline() {
        // With no active network, connectivity checks such as WebServiceHelper.isNetworkAvailable
        // report no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private FavoritesModel card(int position) {
        return (FavoritesModel) deck.getAdapter().getItem(position);
    }

    static void swipe(SwipeFlingAdapterView deck, boolean right) {
        // Runs the main-thread work queued so far before the swipe.
        ShadowLooper.idleMainLooper();
        if (right) {
            deck.getTopCardListener().selectRight();
        } else {
            deck.getTopCardListener().selectLeft();
        }
        // Moves the clock on by a second so that work the swipe queues with a delay of up to a
        // second also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void serverDeckAsksForMoreWhenFiveRemain() throws Exception {
        startDeck(10);
        assertEquals("Kung ako na lang sana", card(0).getName());
        // Server image paths come back as full addresses on the stub server's port.
        assertEquals(serverUrl + "/images/hugot1.png", card(0).getHugot());
        assertEquals(7, card(1).getLikesCount());

        for (int i = 0; i < 5; i++) {
            swipe(deck, false);
        }
        // latest_position was 4 at the fifth swipe: cards 4 to 14 are appended.
        waitFor(() -> deck.getAdapter().getCount() == 16);
        // After five swipes five cards remain at positions 0 to 4, so position 5 holds the first
        // appended card.
        assertEquals(4, card(5).getId());
        // Five swipes from a start of 0 leave the saved position at 5.
        assertEquals(5, sp.getInt(Constants.LATEST_POSITION, -1));
    }

    @Test
    public void offlineDeckStartsAtSavedPositionAndRefillsWhenSkippedThrough() throws Exception {
        goOffline();
        // Position 47 of the fifty offline cards leaves three, Hugot 48 to Hugot 50.
        sp.edit().putInt(Constants.LATEST_POSITION, 47).commit();
        startDeck(3);
        assertEquals("Hugot 48", card(0).getName());
        assertEquals(R.drawable.hugot3, card(0).getImageDrawable());
        assertEquals("hugot3.png", card(0).getHugot());

        for (int i = 0; i < 3; i++) {
            swipe(deck, false);
        }
        // Skipping past the last card reloads the whole offline set from the start and resets the
        // saved position to 0.
        assertEquals(50, deck.getAdapter().getCount());
        assertEquals("Hugot 1", card(0).getName());
        assertEquals(0, sp.getInt(Constants.LATEST_POSITION, -1));
    }

    @Test
    public void offlineDeckStartsOverAtFifty() throws Exception {
        goOffline();
        sp.edit().putInt(Constants.LATEST_POSITION, 50).commit();
        // A saved position of 50 is past the last card, so the deck loads all fifty and stores 0.
        startDeck(50);
        assertEquals(0, sp.getInt(Constants.LATEST_POSITION, -1));
    }

    @Test
    public void likeIsSavedCountedAndSent() throws Exception {
        MainActivity activity = startDeck(10);
        activity.findViewById(R.id.btn_like).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The like reaches the stub server in the background, so the test waits until the server
        // has recorded one like for 1.
        waitFor(() -> server.likes(1) == 1);
        ArrayList<FavoritesModel> favorites = new FavoriteTable().retrieveFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Kung ako na lang sana", favorites.get(0).getName());
        // An unset count reads as 5, so one like leaves 4.
        assertEquals(4, sp.getInt(Constants.FAVORITES_COUNT, 5));
    }

    @Test
    public void outOfLikesRefillsAndTheRewardedAdEarnsMore() throws Exception {
        goOffline();
        // With -1 likes left, a right swipe must not save a favourite.
        sp.edit().putInt(Constants.FAVORITES_COUNT, -1).commit();
        startDeck(50);
        swipe(deck, true);

        // Still fifty cards with Hugot 1 on top: the out-of-likes path reloads the deck.
        assertEquals(50, deck.getAdapter().getCount());
        assertEquals("Hugot 1", card(0).getName());
        assertTrue(new FavoriteTable().retrieveFavorites().isEmpty());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Out of likes! Watch ads to earn extra favorites.", dialog.getMessage().toString());

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // -1 plus the rewarded ad's 5 gives 4.
        assertEquals(4, sp.getInt(Constants.FAVORITES_COUNT, 5));
    }

    @Test
    public void theLastCardIsLikedAndAnEmptyDeckSharesNothing() throws Exception {
        goOffline();
        // Position 49 leaves only Hugot 50 in the deck.
        sp.edit().putInt(Constants.LATEST_POSITION, 49).commit();
        MainActivity activity = startDeck(1);
        swipe(deck, true);

        assertEquals("Hugot 50", new FavoriteTable().retrieveFavorites().get(0).getName());
        activity.findViewById(R.id.btn_share).performClick();
        // Once the like has emptied the deck, sharing starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void homeAdapterRowsShowTheLikes() {
        FavoritesModel item = new FavoritesModel();
        item.setId(3);
        item.setName("Hugot");
        item.setHugot(serverUrl + "/images/hugot1.png");
        item.setLikesCount(7);
        ArrayList<FavoritesModel> items = new ArrayList<>();
        items.add(item);
        View row = new HomeAdapter(app, items).getView(0, null, new FrameLayout(app));
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_no_of_likes)).getText().toString());
    }

    @Test
    public void shareOffersTheLinkAndReportsTheResult() throws Exception {
        MainActivity activity = startDeck(10);
        activity.findViewById(R.id.btn_share).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // Sharing starts a chooser for a result, with the ACTION_SEND intent wrapped in
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evsatix.hugot",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Sending RESULT_OK back makes the fragment log its success under the HomeFragment tag.
        shadow.receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("SHARE SUCCESS", ShadowLog.getLogsForTag("HomeFragment").get(0).msg);
    }

    @Test
    public void userInfoIsSentAtStart() throws Exception {
        start();
        // The install report goes out in the background at startup, so the test waits until the
        // stub server has stored one.
        waitFor(() -> !server.installs.isEmpty());

        Map<String, String> info = server.installs.get(0);
        assertEquals("device-1", info.get("device_id"));
        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
        // The install date is the package's first-install time in this pattern, formatted in the
        // device's time zone, so both the value and its format are checked.
        assertEquals(DateUtil.getDate("yyyy-MM-dd HH:mm:ss", installed), info.get("install_date"));
    }
}
