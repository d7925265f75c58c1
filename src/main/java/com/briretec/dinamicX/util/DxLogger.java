/*
 * Forwards all log calls to one replaceable LogListener, which defaults to Android Log. Each level
 * sends a fixed tag and puts the caller's TAG before the message, separated by two colons, so a
 * single logcat filter on the fixed tag catches all output.
 */
package com.briretec.dinamicX.util;

import android.util.Log;

import com.briretec.dinamicX.api.LogListener;

public class DxLogger {
    private static LogListener logger = new LogcatLogger();

    private static class LogcatLogger implements LogListener {
        @Override
        public void logDebug(String TAG, String msg) {
            Log.d(TAG, msg);
        }

        @Override
        public void logInfo(String TAG, String msg) {
            Log.i(TAG, msg);
        }

        @Override
        public void logWarn(String TAG, String msg) {
            Log.w(TAG, msg);
        }

        @Override
        public void logError(String TAG, String msg) {
            Log.e(TAG, msg);
        }
    }

    public static void setLogger(LogListener callback) {
        // Null is ignored, so the field always holds a logger.
        if (callback != null) {
            logger = callback;
        }
    }

    public static void debug(String TAG, String msg) {
        // For example, debug("Net", "ok") logs the message Net::ok at debug level under the fixed
        // tag.
        logger.logDebug("acme_dx", TAG + "::" + msg);
    }

    public static void info(String TAG, String msg) {
        logger.logInfo("acme_dx", TAG + "::" + msg);
    }

    public static void warn(String TAG, String msg) {
        logger.logWarn("acme_dx", TAG + "::" + msg);
    }

    public static void error(String TAG, String msg) {
        logger.logError("acme_dx", TAG + "::" + msg);
    }
}
