/*
 * Holds one click on a button or a list item and renders it as a "[behavior]" log line from
 * timeStr, the click marker, buttonName and buttonParam.
 */
package com.taobao.selvodor.monitor;

public class ClickMonitorInfo extends BaseMonitorInfo {
    public int type = VIEW_CLICK;
    public static int VIEW_CLICK = 0;
    public static int ITEM_CLICK = 1;

    public String buttonName;
    public String buttonParam;

    public static String ACTION_STR = "｜[点击]｜";
    public static String VIEW_CLICK_STR = "按钮: ";
    public static String ITEM_CLICK_STR = "列表Item: ";

    @Override
    public String toString() {
        // Only ITEM_CLICK gets the list-item prefix; every other type value, including the default
        // VIEW_CLICK, falls back to the button prefix.
        String action = (type == ITEM_CLICK ? ITEM_CLICK_STR : VIEW_CLICK_STR);

        return "[behavior]|" +
                timeStr + ACTION_STR +
                "[" + action + buttonName  + "]" +
                "|[" + buttonParam + "]";
    }
}
