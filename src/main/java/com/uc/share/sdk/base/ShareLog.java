/*
 * Sends SDK log lines to the platform logger under one fixed tag, formatting the caller's tag and
 * message as "{tag}{msg}". Any Throwable from the logger is swallowed, so logging never fails the
 * caller.
 */
package com.uc.share.sdk.base;

import com.uc.platform.base.log.PlatformLog;

/**
 * 分享SDK日志
 */
public class ShareLog {

    /**
     * Every call logs under this single tag; the caller's tag appears only inside the message
     * text.
     */
    private static final String TAG = "share-sdk";

    public static void info(String tag, String msg) {
        try {
            PlatformLog.i(TAG, "{%s}{%s}", tag, msg);
        } catch (Throwable ignore) {

        }

    }


    public static void error(String tag, String msg) {
        try {
            PlatformLog.e(TAG, "{%s}{%s}", tag, msg);
        } catch (Throwable error) {

        }

    }

    public static void errorWithStack(String tag, String msg, Throwable error) {
        try {
            PlatformLog.printErrStackTrace(TAG, error, "{%s}{%s}", tag, msg);
        } catch (Throwable ignore) {
        }

    }


}
