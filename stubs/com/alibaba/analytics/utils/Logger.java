// Stand-in for the analytics SDK's log: debug lines go to the Android log.
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, Object... messages) {
        Log.d(tag, java.util.Arrays.toString(messages));
    }
}
