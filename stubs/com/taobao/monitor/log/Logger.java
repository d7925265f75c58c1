// Stand-in for the APM SDK's log: a tag and message parts, written to the Android log.
package com.taobao.monitor.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    public static void log(String tag, Object... messages) {
        Log.d("APM" + tag, Arrays.toString(messages));
    }
}
