// Stand-in for the real-person verification SDK's log: errors go to the Android log.
package com.alibaba.security.realidentity;

import android.util.Log;

public class RPLog {
    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
