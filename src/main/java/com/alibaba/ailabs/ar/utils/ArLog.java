/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the fixed tag ArLog, and
 * the two-argument forms log under the caller's tag.
 */
package com.alibaba.ailabs.ar.utils;

import android.util.Log;

/**
 * Log of the AR module, written to the platform log.
 */
public class ArLog {

    private static final String TAG = "ArLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
