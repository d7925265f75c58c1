/*
 * Holds one activity enter or leave event and renders it as a single "[behavior]" log line; type
 * picks the marker, and bundleStr stays null unless the caller sets it.
 */
package com.taobao.selvodor.monitor;

public class ActivityMonitorInfo extends BaseMonitorInfo {
    public int type = ENTER;
    public static int ENTER = 0;
    public static int LEAVE = 1;

    public String bundleStr;
    public String activityName;
    public String activityHash;

    public static String ENTER_STR = "｜[进入]｜";
    public static String LEAVE_STR = "｜[退出]｜";


    @Override
    public String toString() {
        // Only ENTER gets ENTER_STR; any other type value, not just LEAVE, is rendered with
        // LEAVE_STR.
        String action = (type == ENTER ? ENTER_STR : LEAVE_STR);
        return "[behavior]|" +
                timeStr + action +
                "[" + activityName + "@" + activityHash + "]" +
                "|[" + bundleStr + "]";
    }
}
