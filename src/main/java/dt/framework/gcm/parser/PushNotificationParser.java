/*
 * Routes each incoming push bundle by its "message" value to one of the abstract handlers a
 * subclass supplies, and builds the system notifications those handlers can post. processMessage
 * picks the handler, and notifyUser picks a platform or support-library builder by API level. Both
 * builders read a subText in which "_" separates a lead sentence from an action line. The MESSAGE_
 * constants below follow that format.
 */
package dt.framework.gcm.parser;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import dt.framework.data.constants.Key;

public abstract class PushNotificationParser {

    /** Constants **/
    public static String title  = "title";
    /**
     * Bundle key that processMessage compares against the push codes; in notifyUser and the
     * builders a parameter of the same name hides it.
     */
    public static String message = "message";

    /** Message **/
    public static String MESSAGE_SYNC_DATA = "We would like to retrieve stored data in the app." +
            "_Click this to start sync. Note: App should be open.";
    /**
     * The "_" marks where the builders split the text, so keep exactly one in each of these
     * messages.
     */
    public static String MESSAGE_NEW_APP_UPDATE = "There is a new update._Click this to download update.";
    public static String MESSAGE_NEW_NOTIF_INTERVAL = "There is a change in the notification timer._Click this to save new setting.";
    public static String MESSAGE_NEW_NOTIF_MESSAGE = "There is a change in the notification message._Click this to save new setting.";
    public static String MESSAGE_REPORT_LOG = "We would like to retrieve the error logs stored in the app." +
            "_Click this to start Note: App should be open.";

    /** Local Notification Switches **/
    public static String LOCAL_NOTIF_MESSAGE = "localNotificationMessage";
    public static String LOCAL_NOTIF_INTERVAL = "timeInterval";

    /** Bundle Data **/
    public static String UPDATE_URL    = "url";

    /** Intent Filters **/
    public static String INTENT_SYNC_DATA = "dt.framework.sync.SYNC_DATA";
    public static String INTENT_GET_LOGS = "dt.framework.sync.GET_LOGS";

    /**
     * Compares the value under the "message" key against each push code in order and calls the
     * first matching handler, so each bundle reaches exactly one handler.
     */
    public void processMessage(Bundle data) {

        // A null bundle, or one without the key, is dropped silently, and no handler runs.
        if(data != null && data.containsKey(message)) {
            if (data.getString(message).equals(Key.PUSH_ERROR_LOG)) {
                reportErrorLog(data);

            } else if (data.getString(message).equals(Key.PUSH_UPDATE_APP)) {
                updateApplication(data);

            } else if (data.getString(message).equals(Key.PUSH_SYNC_DATA)) {
                syncData(data);

            } else if (data.getString(message).equals(Key.PUSH_UPDATE_LOCAL_NOTIF)) {
                updateLocalNotifInterval(data);

            } else if (data.getString(message).equals(Key.PUSH_UPDATE_LOCAL_MESSAGE)) {
                updateLocalNotifMessage(data);

            } else {
                // Any value that matches no push code is handed on whole, as an ordinary
                // notification.
                sendNotification(data);
            }
        }
    }

    /**
     * Posts through the system NotificationManager under notifId, so posting again with the same
     * id replaces the earlier notification instead of adding a second one.
     */
    public void notifyUser(Context context, int icon, String message, String subText, int notifId, PendingIntent pendingIntent) {

        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification.Builder.build(), setSubText and BigTextStyle need API 16 (Jelly Bean), so
        // older devices get the support-library builder, which offers the same calls.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mManager.notify(notifId, createNotification(context, icon, message, subText, pendingIntent).build());
        } else {
            mManager.notify(notifId, createSupportNotification(context, icon, message, subText, pendingIntent).build());
        }
    }

    /** Notifications **/
    @SuppressLint("NewApi")
    public Notification.Builder createNotification(Context context, int icon, String message, String subText, PendingIntent pendingIntent) {

        Notification.Builder notification = new Notification.Builder(context);
        // subText must contain "_": index 1 is read next, and a text without it leaves a
        // one-element array. Text after a second "_" is dropped from the collapsed view.
        String messageSplit [] = subText.split("_");

        notification.setSmallIcon(icon);
        notification.setContentTitle(message);
        notification.setContentText(messageSplit[0]);
        notification.setSubText(messageSplit[1]);
        // The notification is removed from the shade once the user taps it and the pending intent
        // fires.
        notification.setAutoCancel(true);
        notification.setContentIntent(pendingIntent);

        Notification.BigTextStyle bigText = new Notification.BigTextStyle();

        // Expanded view shows the whole text: "There is a new update._Click this to download
        // update." collapses to "There is a new update." over "Click this to download update." and
        // expands to both sentences joined by a space.
        bigText.bigText(subText.replace("_", " "));
        notification.setStyle(bigText);

        return notification;
    }

    /**
     * Mirrors createNotification for pre-Jelly Bean devices, with the same "_" precondition on
     * subText and the same split into content, sub and big text.
     */
    public NotificationCompat.Builder createSupportNotification(Context context, int icon, String message, String subText, PendingIntent pendingIntent) {

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        String messageSplit [] = subText.split("_");

        notification.setSmallIcon(icon);
        notification.setContentTitle(message);
        notification.setContentText(messageSplit[0]);
        notification.setSubText(messageSplit[1]);
        notification.setAutoCancel(true);
        notification.setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

        bigText.bigText(subText.replace("_", " "));
        notification.setStyle(bigText);

        return notification;
    }

    /** Handler Methods **/
    public abstract void sendNotification(String message);
    public abstract void sendNotification(Bundle data);
    public abstract void syncData(Bundle data);
    public abstract void reportErrorLog(Bundle data);
    public abstract void updateApplication(Bundle data);
    public abstract void updateLocalNotifInterval(Bundle data);
    public abstract void updateLocalNotifMessage(Bundle data);
}
