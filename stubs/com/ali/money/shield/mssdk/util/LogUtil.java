// Stand-in for the security-scan SDK's log: each level goes to the Android log.
package com.ali.money.shield.mssdk.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(Throwable e) {
        Log.e("MS-SDK", String.valueOf(e), e);
    }
}
