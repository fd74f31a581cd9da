/*
 * Builds the app's plain dialogs: an alert that is shown at once, and an error alert and a
 * progress dialog that are returned unshown for the caller to show. In both alerts the only button
 * is OK, which dismisses the dialog and does nothing else.
 */
package dt.framework.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import dt.framework.data.constants.Button;

public class DialogUtil {

    /**
     * Shows the message with an OK button; onDismiss, when given, runs once the dialog is gone.
     */
    public static void showAlertDialog(Context context, String message,
                                       DialogInterface.OnDismissListener onDismiss) {
        // With a null onDismiss, the dialog has no dismiss listener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(Button.OK, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    public static Dialog createErrorDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(Button.OK, null)
                .create();
    }

    /**
     * style is one of ProgressDialog's STYLE_ values.
     */
    public static ProgressDialog createProgressDialog(Context context, String title,
                                                      String message, int style) {
        // No cancel or indeterminate setting is made, so the dialog keeps its defaults for both.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgressStyle(style);
        return dialog;
    }
}
