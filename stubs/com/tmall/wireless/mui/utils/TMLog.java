// Stand-in for the Tmall UI kit's TMLog: tagged log lines on the Android log.
package com.tmall.wireless.mui.utils;

import android.util.Log;

public class TMLog {

    public static void Logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void Logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
