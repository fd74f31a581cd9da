package dt.framework.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class EngineAppInfo {

    /**
     * One private preferences file, shared by every reader and writer of the app's settings.
     */
    private static final String PREFERENCES_NAME = "app_info";

    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
