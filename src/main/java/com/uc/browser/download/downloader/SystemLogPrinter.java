/*
 * LogPrinter that writes each call to the Android log at the level named by the method.
 */
package com.uc.browser.download.downloader;

import android.util.Log;

final class SystemLogPrinter implements Logger2.LogPrinter {

    @Override
    public void info(String tag, String format, Object... args) {
        // With no args the format string is logged verbatim, so "100%" prints as it is. With args
        // it goes through String.format: ("%d%%", 5) gives "5%", and a format that does not match
        // its args throws.
        if (args == null || args.length == 0) {
            Log.i(tag, format);
        } else {
            Log.i(tag, String.format(format, args));
        }
    }

    @Override
    public void debug(String tag, String format, Object... args) {
        if (args == null || args.length == 0) {
            Log.d(tag, format);
        } else {
            Log.d(tag, String.format(format, args));
        }
    }

    @Override
    public void warn(String tag, String format, Object... args) {
        if (args == null || args.length == 0) {
            Log.w(tag, format);
        } else {
            Log.w(tag, String.format(format, args));
        }
    }

    @Override
    public void error(String tag, String format, Object... args) {
        if (args == null || args.length == 0) {
            Log.e(tag, format);
        } else {
            Log.e(tag, String.format(format, args));
        }
    }
}
