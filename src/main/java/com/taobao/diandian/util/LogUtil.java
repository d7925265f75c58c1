/*
 * Paired aliases: info and i both reach TaoLog2.info, error and e both reach TaoLog2.error, and
 * debugTagged passes through unchanged.
 */
package com.taobao.diandian.util;

/**
 * Short names for the TaoLog2 levels.
 */
public class LogUtil {
    public static void debugTagged(String tag, String msg) {
        TaoLog2.debugTagged(tag, msg);
    }

    public static void info(String tag, String msg) {
        TaoLog2.info(tag, msg);
    }

    public static void i(String tag, String msg) {
        TaoLog2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        TaoLog2.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        TaoLog2.error(tag, msg);
    }
}
