// Stand-in for the logger of the common-logging library; writes through android.util.Log.
package com.alibaba.common.logging;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
