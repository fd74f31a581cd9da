/*
 * Eagerly created singleton subclass of EngineAppInfo, shared through getInstance.
 */
package com.evsatix.settings;

import dt.framework.settings.EngineAppInfo;

public class AppInfo extends EngineAppInfo {

    private static AppInfo _instance = new AppInfo();

    public static AppInfo getInstance() {
        return _instance;
    }

}
