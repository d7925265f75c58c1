/*
 * Holds the page name of the in-app web view page and the names of its query parameters, plus two
 * UC app key strings kept apart for debug and release builds.
 */
package com.tmall.wireless.bridge.tminterface.webview;

public class TMWebViewConstants {

    public static final String WEBVIEW_PAGE_NAME = "webview";
    public static final String WEBVIEW_PAGE_PARAMETER_FORCEWAP = "forcewap";
    public static final String WEBVIEW_PAGE_PARAMETER_SECURL = "securl";
    public static final String WEBVIEW_PAGE_PARAMETER_URL = "url";
    public static final String WEBVIEW_PAGE_PARAMETER_QUERYDATA = "querydata";
    public static final String WEBVIEW_PAGE_PARAMETER_METHOD = "method";

    /**
     * Keep both key strings exactly as written, including the embedded and trailing newline
     * characters.
     */
    public static final String UC_APP_KEY_DEBUG = "WB1e0haLNMnHiJZejMa+sjRS1uY+RPMMGBFD64Ps/bVjT0uzI8299vKbIC0ri3myS/r1Dd0869OV\nlJfv8O/AvG==\n";
    public static final String UC_APP_KEY_RELEASE = "l1310jv4q4MgTvrQJKNdS5DbL0Pqf2AFNcEmUP3dyoeD5Qasv1NCitAyrXqI4AVMrVBYeCeIesVn\n6Mh3FeTVpO==\n";

}
