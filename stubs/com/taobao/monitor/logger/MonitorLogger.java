// Stand-in for the APM SDK's monitor log: a tag and message parts, written to the Android log.
package com.taobao.monitor.logger;

import android.util.Log;

import java.util.Arrays;

public class MonitorLogger {
    public static void log(String tag, Object... messages) {
        Log.d("APM." + tag, Arrays.toString(messages));
    }
}
