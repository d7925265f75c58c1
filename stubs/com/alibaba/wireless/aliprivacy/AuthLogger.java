// Stand-in for the privacy-permission SDK's log.
package com.alibaba.wireless.aliprivacy;

import android.util.Log;

public class AuthLogger {
    public static void log(String tag, String message) {
        Log.i("AliPrivacy", tag + ": " + message);
    }
}
