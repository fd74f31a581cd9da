package com.evsatix.settings;

public class Constants {

    /**
     * Shared key strings. Readers and writers must both use these constants so the names stay
     * identical.
     */
    public static final String LATEST_POSITION = "latest_position";
    public static final String FAVORITES_COUNT = "favorites_count";
}
