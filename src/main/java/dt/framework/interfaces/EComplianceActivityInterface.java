/*
 * Screen-host operations: switching screens, optionally with a message and bundle, showing
 * dialogs, saving error logs.
 */
package dt.framework.interfaces;

import android.app.Dialog;
import android.os.Bundle;

public interface EComplianceActivityInterface {
    void switchScreen(Class<?> cls);
    void switchScreen(Class<?> cls, String message, Bundle data);
    void showDialog(Dialog dialog);
    void saveErrorLog(long errorNo, String errorMessage);
}
