// Stand-in for the UC utility library's debug log: a line on the Android debug log.
package com.uc.util.base.log;

import android.util.Log;

public class DebugLog {

    public static void log(String msg) {
        Log.d("UCDebug", String.valueOf(msg));
    }
}
