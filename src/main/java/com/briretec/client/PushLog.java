/*
 * Static push-SDK logging wrapper over LogFacade that drops every call while the private enabled
 * flag is false. Tagged variants join the tag to the fixed AhPushSdk tag with a hyphen, and debug
 * calls log at info level.
 */
package com.briretec.client;

import com.taobao.diandian.util.LogFacade;

public class PushLog {

    private static boolean enabled = false;

    public static void error(String str) {
        if (!enabled) {
            return;
        }
        LogFacade.error("AhPushSdk", str);
    }

    public static void errorWithTag(String tag, String str) {
        if (!enabled) {
            return;
        }
        // For tag "net" the log tag becomes "AhPushSdk-net".
        LogFacade.error("AhPushSdk-"+tag, str);
    }

    public static void warn(String str) {
        if (!enabled) {
            return;
        }
        LogFacade.warn("AhPushSdk", str);
    }

    public static void warnWithTag(String tag, String str) {
        if (!enabled) {
            return;
        }
        LogFacade.warn("AhPushSdk-"+tag, str);
    }

    public static void debug(String str) {
        if (!enabled) {
            return;
        }
        LogFacade.info("AhPushSdk", str);
    }

    public static void debugWithTag(String tag, String str) {
        if (!enabled) {
            return;
        }
        LogFacade.info("AhPushSdk-"+tag, str);
    }


}
