// Stand-in for the TLog SDK's TLog: writes each line to android.util.Log instead of a log file.
package com.taobao.tao.log;

import android.text.TextUtils;
import android.util.Log;

/** Lines below the level set through TLogInitializer / TLogController are dropped. */
public class TLog {
    static volatile LogLevel level = LogLevel.ALL;

    public static void logd(String tag, String msg) {
        log(LogLevel.D, tag, null, msg, null);
    }

    public static void logd(String module, String tag, String msg) {
        log(LogLevel.D, module, tag, msg, null);
    }

    public static void logi(String tag, String msg) {
        log(LogLevel.I, tag, null, msg, null);
    }

    public static void logw(String tag, String msg) {
        log(LogLevel.W, tag, null, msg, null);
    }

    public static void loge(String tag, String msg) {
        log(LogLevel.E, tag, null, msg, null);
    }

    public static void loge(String module, String tag, String msg) {
        log(LogLevel.E, module, tag, msg, null);
    }

    public static void loge(String tag, String msg, Throwable t) {
        log(LogLevel.E, tag, null, msg, t);
    }

    private static void log(LogLevel l, String module, String tag, String msg, Throwable t) {
        if (l.ordinal() < level.ordinal()) {
            return;
        }
        OnTrackTLogListener listener = TLogInitializer.getInstance().trackListener;
        if (listener != null) {
            listener.onTrackTLog(l, module, tag, msg);
        }
        String name = TextUtils.isEmpty(tag) ? String.valueOf(module) : module + "." + tag;
        String text = String.valueOf(msg);
        switch (l) {
            case E: Log.e(name, text, t); break;
            case W: Log.w(name, text, t); break;
            case I: Log.i(name, text, t); break;
            default: Log.d(name, text, t);
        }
    }
}
