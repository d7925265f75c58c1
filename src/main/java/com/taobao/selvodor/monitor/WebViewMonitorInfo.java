/*
 * Holds one WebView event and renders it as a "[behavior]" log line with the timestamp, url and
 * container name; unset fields print as "null".
 */
package com.taobao.selvodor.monitor;

public class WebViewMonitorInfo extends BaseMonitorInfo {
    public String url;
    public String containerName;
    public static String ACTION_STR = "｜[WebView]｜";

    @Override
    public String toString() {
        return "[behavior]|" +
                timeStr + ACTION_STR +
                "[" + url  + "]" +
                "|[" + containerName + "]";
    }
}
