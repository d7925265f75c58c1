// Stand-in for the offline-package cache's log: messages go to the Android log under "ZCache".
package com.taobao.zcache.log;

import android.util.Log;

public class ZLog {
    public static void i(String tag, String message) {
        Log.i("ZCache", tag + ": " + message);
    }

    public static void e(String message) {
        Log.e("ZCache", message);
    }
}
