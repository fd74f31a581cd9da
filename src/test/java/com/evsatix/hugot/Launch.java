/*
 * Points the app at the server address given as a system property by writing it into shared
 * preferences under Constants.SERVER_URL before any activity starts, and fixes the device's
 * ANDROID_ID. It then builds MainActivity, waits for the deck and the top card's picture, prints
 * the top card, and draws the window's decor view into a bitmap written as PNG. NATIVE graphics
 * mode makes the drawing produce real pixels.
 */
package com.evsatix.hugot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.evsatix.ServerTestBase;
import com.evsatix.model.FavoritesModel;
import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app on Robolectric against the server given by -Dserver, prints the deck and saves
 * the screen as target/screen.png. Not part of the test run: mvn -q test -Dtest=Launch -Dserver=URL
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String server = System.getProperty("server");
        assertNotNull("give the stub server's address with -Dserver=http://127.0.0.1:PORT", server);
        // commit() writes synchronously, so the address is stored before MainActivity reads it
        // during setup.
        AppInfo.getInstance().getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.SERVER_URL, server).commit();
        // A fixed ANDROID_ID gives the app the same device identity on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launch-device");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) activity.findViewById(R.id.frame);
        // Waits for the deck, then for the top card's picture.
        ServerTestBase.waitFor(() -> deck.getAdapter().getCount() > 0 && deck.getSelectedView() != null
                && ((ImageView) deck.getSelectedView().findViewById(R.id.img)).getDrawable() != null);

        // The deck's adapter items are FavoritesModel objects; item 0 is the card on top.
        FavoritesModel top = (FavoritesModel) deck.getAdapter().getItem(0);
        System.out.println("Deck: " + deck.getAdapter().getCount() + " cards; top card: "
                + top.getName() + ", " + top.getLikesCount() + " likes");

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size at 4 bytes per pixel; createBitmap
        // throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so FileOutputStream throws if
        // no target folder exists there; try-with-resources closes the stream even when compress
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
