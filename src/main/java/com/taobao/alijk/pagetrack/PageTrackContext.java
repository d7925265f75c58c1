package com.taobao.alijk.pagetrack;

/**
 * How the current page was entered (entry id, source, type and arguments) and the page names
 * around it, as the page tracking records them.
 */
public class PageTrackContext {
    public static String pageName = "";
    public static String fromPageName = "";
    public static String entryId = "";
    public static String entrySource = "";
    public static String entryType = "";
    public static String entryArgs = "";
}
