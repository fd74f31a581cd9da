/*
 * Covers framework utilities: push-message dispatch in PushNotificationParser, the notification it
 * posts, the JSONUtil getters and dialog messages, and the camera check. The nested Parser
 * overrides each handler to record a tag instead of acting, so a test reads the dispatch outcome
 * from one list.
 */
package dt.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsatix.hugot.R;

import dt.framework.data.constants.Flag;
import dt.framework.gcm.parser.PushNotificationParser;
import dt.framework.utilities.CameraUtil;
import dt.framework.utilities.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** Records which handler each message reached. */
    static class Parser extends PushNotificationParser {
        /**
         * Handler tags in call order.
         */
        final List<String> handled = new ArrayList<>();

        /**
         * Tagged with the message, so the plain "send" the dispatch test expects shows that
         * unknown messages reach the Bundle overload instead.
         */
        public void sendNotification(String message) {
            handled.add("send " + message);
        }

        public void sendNotification(Bundle data) {
            handled.add("send");
        }

        public void syncData(Bundle data) {
            handled.add("sync");
        }

        public void reportErrorLog(Bundle data) {
            handled.add("report");
        }

        public void updateApplication(Bundle data) {
            handled.add("update");
        }

        public void updateLocalNotifInterval(Bundle data) {
            handled.add("interval");
        }

        public void updateLocalNotifMessage(Bundle data) {
            handled.add("message");
        }
    }

    @Test
    public void pushMessagesReachTheirHandlers() {
        Parser parser = new Parser();
        for (String message : new String[] {"Report Error Log", "Download New Update", "Sync Data",
                "Update Local Notification", "Update Local Message", "Hello"}) {
            Bundle data = new Bundle();
            // The message text is stored under the key PushNotificationParser.message.
            data.putString(PushNotificationParser.message, message);
            parser.processMessage(data);
        }
        // A Bundle with no message and a null Bundle must add nothing, so six messages give
        // exactly six entries.
        parser.processMessage(new Bundle());
        parser.processMessage(null);

        // "Hello" matches no command and falls through to sending a notification.
        assertEquals(Arrays.asList("report", "update", "sync", "interval", "message", "send"), parser.handled);
    }

    @Test
    public void notificationSplitsItsTextAtTheUnderscore() {
        Context context = RuntimeEnvironment.getApplication();
        // FLAG_IMMUTABLE states the mutability that newer Android versions require of every
        // PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // 101 is the notification id it is fetched back by.
        new Parser().notifyUser(context, R.drawable.hugot1, "Update",
                PushNotificationParser.MESSAGE_NEW_APP_UPDATE, 101, intent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle extras = shadowOf(manager).getNotification(101).extras;
        assertEquals("Update", extras.getString(Notification.EXTRA_TITLE));
        // MESSAGE_NEW_APP_UPDATE is split at its underscore: the part before becomes the text, the
        // part after the sub text, and the big text joins them with a space.
        assertEquals("There is a new update.", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Click this to download update.", extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("There is a new update. Click this to download update.",
                extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void jsonGettersConvertAndDialogMessagesParse() throws JSONException {
        // The string "3.9" is converted and truncated to 3.
        assertEquals(3, JSONUtil.getInt("{\"n\": \"3.9\"}", "n"));
        assertEquals("5", JSONUtil.getString("{\"n\": 5}", "n"));
        // "TRUE" in upper case still reads as true.
        assertTrue(JSONUtil.getBoolean("{\"b\": \"TRUE\"}", "b"));
        // A value beyond the int range must come back intact as a long.
        assertEquals(1234567890123L, JSONUtil.getLong("{\"l\": 1234567890123}", "l"));
        assertEquals(2.5, JSONUtil.getDouble("{\"d\": 2.5}", "d"), 0);

        JSONObject message = JSONUtil.createDialogMessage(Flag.SUCCESS, "done");
        // Flag.SUCCESS is written as status 1.
        assertEquals(1, message.getInt("status"));
        assertEquals("done", message.getString("msg"));

        // Both a missing key and text that is not JSON must throw JSONException.
        for (String bad : new String[] {"{}", "not json"}) {
            try {
                JSONUtil.getInt(bad, "n");
                fail(bad);
            } catch (JSONException expected) {
            }
        }
        // Quotes, a comma, a newline and a backslash must survive the round trip, so the message
        // has to be escaped as a JSON value, not pasted into the text.
        String text = "a \"quoted\" word,\nC:\\ \", msg: \"x";
        assertEquals(text, JSONUtil.createDialogMessage(Flag.FAIL, text).getString("msg"));
    }

    @Test
    public void cameraOpensAndIsReleased() {
        assertTrue(CameraUtil.checkCamera());
    }
}
