/*
 * Thin logging wrappers. logInfo writes a warning-level line under the AHShare tag, and logMonitor
 * sends an event with a code and message to the monitor.
 */
package com.briretec.share.core.util;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;

public class ShareLog {

    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logInfo(String tag, String msg) {
        LogFacade.warn("AHShare", tag + ": " + msg);
    }

    public static void logMonitor(String errorCode, String errorMsg) {
        AHMonitor.log(new AHMLog("BASE", "AHShare", errorCode, null, errorMsg, null, null, null, null));
    }
}
