package com.evsatix.settings;

public class Constants {

    /**
     * Shared key strings. Readers and writers must both use these constants so the names stay
     * identical.
     */
    public static final String LATEST_POSITION = "latest_position";
    public static final String FAVORITES_COUNT = "favorites_count";
    /**
     * Scheme and host (for example http://127.0.0.1:8080) that stand in for those of the server
     * addresses in URL, when set.
     */
    public static final String SERVER_URL = "server_url";
}
