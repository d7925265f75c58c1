package com.taobao.alijk.track;

/**
 * The page the user is on and the one they came from, as the page tracking records them.
 */
public class PageTrackState {
    public static String currentPage = "";
    public static String currentPageName = "";
    public static String pageSpm = "";
    public static String fromPage = "";
    public static String fromPageName = "";
    public static String fromSpm = "";
}
