/*
 * Each level method checks the static loggable on every call and routes the message either to it
 * or to android.util.Log. On the fallback path, String.valueOf turns a null message into "null".
 * debugTagged and e are plain aliases of Logd and Loge.
 */
package com.taobao.diandian.util;

import android.util.Log;

import com.briretec.client.service.spi.LogService;

/**
 * The app's log calls. They go to the LogService given to setLoggable (DianApplicationLike sets
 * LogDelegate), and straight to android.util.Log until one is set.
 */
public class TaoLog {
    /**
     * Passing null to setLoggable restores the android.util.Log path.
     */
    private static LogService loggable;

    public static void setLoggable(LogService logService) {
        loggable = logService;
    }

    public static void Logv(String tag, String msg) {
        if (loggable != null) loggable.verbose(tag, msg);
        else Log.v(tag, String.valueOf(msg));
    }

    public static void Logd(String tag, String msg) {
        if (loggable != null) loggable.debug(tag, msg);
        else Log.d(tag, String.valueOf(msg));
    }

    public static void debugTagged(String tag, String msg) {
        Logd(tag, msg);
    }

    public static void Logi(String tag, String msg) {
        if (loggable != null) loggable.info(tag, msg);
        else Log.i(tag, String.valueOf(msg));
    }

    public static void Logw(String tag, String msg) {
        // LogService names this level warning, not warn.
        if (loggable != null) loggable.warning(tag, msg);
        else Log.w(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        if (loggable != null) loggable.error(tag, msg);
        else Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Loge(tag, msg);
    }

    public static void Loge(String tag, String msg, Throwable t) {
        // The Throwable is passed on, so its stack trace is logged on both paths.
        if (loggable != null) loggable.logException(tag, msg, t);
        else Log.e(tag, String.valueOf(msg), t);
    }
}
