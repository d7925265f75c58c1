/*
 * Gates android.util.Log output on a static level and mask. Each method returns Log.println's
 * result, or 0 when nothing is written.
 */
package com.uc.acamera.log;

import android.util.Log;

public class Logger2 {

    // debug messages need logLevel <= 1, error messages logLevel <= 4
    private static int logLevel = 5;
    private static int logMask = 1;

    /**
     * With logLevel at 5, neither this nor error passes its level check, so both return 0 and
     * print nothing. A null tag or message also yields 0.
     */
    public static int debug(String tag, String msg) {
        int r = 0;
        if (tag != null && msg != null
                && logLevel <= 1
                && 1 == (logMask & 1)) {
            r = Log.println(Log.DEBUG, tag, msg);
        }
        return r;
    }

    public static int error(String tag, String msg) {
        int r = 0;
        if (tag != null && msg != null
                && logLevel <= 4
                && 1 == (logMask & 1)) {
            r = Log.println(Log.ERROR, tag, msg);
        }
        return r;
    }
}
