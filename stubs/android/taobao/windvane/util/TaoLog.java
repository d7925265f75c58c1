// Stand-in for WindVane's TaoLog (android.taobao.windvane.util): log lines to android.util.Log
// while the switch is on.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    private static boolean enabled = true;

    public static void setLogSwitcher(boolean on) {
        enabled = on;
    }

    public static boolean getLogStatus() {
        return enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) Log.e(tag, String.valueOf(msg), t);
    }

    public static void Logd(String tag, String msg) {
        d(tag, msg);
    }

    public static void Logi(String tag, String msg) {
        i(tag, msg);
    }

    public static void Logv(String tag, String msg) {
        v(tag, msg);
    }

    public static void Logw(String tag, String msg) {
        w(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        e(tag, msg);
    }
}
