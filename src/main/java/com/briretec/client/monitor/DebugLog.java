package com.briretec.client.monitor;

import android.util.Log;

import com.taobao.selvodor.GlobalConfig;

/**
 * Debug output of the monitor and trace-log classes; silent unless the build is debuggable.
 */
public class DebugLog {
    private static final String TAG = "AHMonitor";

    public static void d(String msg) {
        if (Boolean.TRUE.equals(GlobalConfig.isDebuggable())) {
            Log.d(TAG, msg);
        }
    }
}
