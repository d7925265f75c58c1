/*
 * LogPrinter that writes formatted messages to Android's Log at the matching priority and reports
 * only WARN and above as loggable.
 */
package com.taobao.log;

import android.util.Log;

public class AndroidLogger extends AbstractLogger {

    private int minLevel = Log.WARN;

    @Override
    public boolean isLoggable(int level) {
        // With minLevel at WARN, DEBUG and INFO return false, so Logger2 drops those calls before
        // they reach debug or info.
        return level >= minLevel;
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    @Override
    public void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    @Override
    public void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    @Override
    public void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    @Override
    public void logRaw(int level, String tag, String message) {
        Log.e(tag, message);
    }
}
