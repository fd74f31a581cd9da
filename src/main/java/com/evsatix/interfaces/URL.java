/*
 * Web-service endpoint addresses held as interface constants; four use plain HTTP and one uses
 * HTTPS, and only the test fetch address already carries its query string.
 */
package com.evsatix.interfaces;

public interface URL {

    public static final String FETCH_URL = "http://203.0.113.10/ph.hugot.api/content.aspx";
    public static final String FETCH_URL_TEST = "http://203.0.113.10/hugot.api/api/content/GetAllContent?from=1&to=10";
    public static final String GCM_URL = "http://203.0.113.10/ph.hugot.api/deviceid.aspx";
    public static final String USER_INFO_URL = "https://api-host.example/svc/api/InstalledAPP";
    public static final String LIKE_URL = "http://203.0.113.10/ph.hugot.api/likes.aspx";

}
