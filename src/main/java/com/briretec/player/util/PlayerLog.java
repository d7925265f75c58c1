/*
 * Static logging front end: each call checks an enable flag, prefixes the tag and hands the
 * message to one LogSink, which is built from the application context when the class loads.
 */
package com.briretec.player.util;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

public class PlayerLog {

    /**
     * Package-private switches; verbose output has its own flag.
     */
    static boolean enabled = true;
    static boolean verboseEnabled = true;
    private static LogSink sink = new AndroidLogSink(GlobalConfig.getApplication());

    public static void logInfo(String tag, String message) {
        if (enabled && message != null && sink != null) {
            sink.info("AHPlayer->"+tag, message);
        }
    }

    public static void logInfoMessage(String message) {
        logInfo("", message);
    }

    public static void logDebug(String tag, String message) {
        if (enabled && message != null && sink != null) {
            // Debug output goes to the sink's info channel, with a tag prefix that lacks the dash
            // used by logInfo.
            sink.info("AHPlayer>"+tag, message);
        }
    }

    public static void logDebugMessage(String message) {
        // Routes through logInfo, so the message is logged with the "AHPlayer->" prefix and an
        // empty tag.
        logInfo("", message);
    }

    public static void logVerbose(String tag, String message) {
        if (verboseEnabled && message != null && sink != null) {
            sink.verbose("AHPlayer>"+tag, message);
        }
    }

    public static void logErrorMessage(String message) {
        // Null or empty messages are dropped here before they reach logError.
        if (enabled && !TextUtils.isEmpty(message)) {
            logError("", message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled && sink != null) {
            sink.error("AHPlayer->"+tag, message);
        }
    }

    public static void logException(String tag, String message, Exception e) {
        if (enabled && sink != null) {
            sink.exception("AHPlayer->"+tag, message, e);
        }
    }

}
