/*
 * Static wrappers over android.util.Log, one per level, that take a tag plus a message, a
 * Throwable, or both.
 */
package com.dingtalk.mobile.common.transport.utils;

import android.util.Log;

public class BifrostLogCatUtil {

    public static void debug(final String tag, final String info) {
        Log.d(tag, info);
    }

    public static void info(final String tag, final String info) {
        Log.i(tag, info);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Only the Throwable's toString is logged, so no stack trace reaches logcat.
     */
    public static void warn(String tag, Throwable e) {
        Log.w(tag, e.toString());
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, e.toString());
    }

    /**
     * Puts the Throwable text in parentheses: "load failed" with an IOException gives "load
     * failed(java.io.IOException: ...)".
     */
    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message + "(" + e.toString() + ")");
    }
}
