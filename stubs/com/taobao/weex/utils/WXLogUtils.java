// Stand-in for Weex's WXLogUtils (com.taobao.weex.utils): log lines to android.util.Log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void d(String msg) {
        d("weex", msg);
    }

    public static void e(String msg) {
        e("weex", msg);
    }
}
