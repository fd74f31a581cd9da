package com.evsatix;

import android.os.Looper;
import android.provider.Settings;

import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;
import com.evsatix.stub.HugotServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on a free port and points the app's server setting at it.
 */
public abstract class ServerTestBase {

    protected HugotServer server;
    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        server = new HugotServer(0);
        serverUrl = "http://127.0.0.1:" + server.getPort();
        AppInfo.getInstance().getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.SERVER_URL, serverUrl).commit();
        // A phone has an ANDROID_ID; Robolectric's device has none until it is given one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
