/*
 * Routes log calls either to TLog, under the tag with "AHLog." in front, or to android.util.Log
 * under the bare tag. Each level method passes a null sequence to its Tagged variant, which
 * formats the message and writes it. The two static flags pick the output: TLog wins when both are
 * on, nothing is written when both are off, and with the current values every call goes to TLog.
 */
package com.briretec.client.log;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class AhLogger {

    /**
     * Android Log is used only when useTLog is false.
     */
    private static boolean useAndroidLog = false;
    private static boolean useTLog = true;

    public static void debug(String tag, String message) {
        debugTagged(tag, null, message);
    }

    public static void debugTagged(String tag, String sequence, String message) {
        if (useTLog) {
            AdapterForTLog.logd("AHLog." + tag, formatMessage(sequence, message));
        } else if (useAndroidLog) {
            Log.d(tag, formatMessage(sequence, message));
        }
    }

    public static void verbose(String tag, String message) {
        verboseTagged(tag, null, message);
    }

    /**
     * Verbose messages are written at debug level on both outputs.
     */
    public static void verboseTagged(String tag, String sequence, String message) {
        if (useTLog) {
            AdapterForTLog.logd("AHLog." + tag, formatMessage(sequence, message));
        } else if (useAndroidLog) {
            Log.d(tag, formatMessage(sequence, message));
        }
    }

    public static void info(String tag, String message) {
        infoTagged(tag, null, message);
    }

    public static void infoTagged(String tag, String sequence, String message) {
        if (useTLog) {
            AdapterForTLog.logi("AHLog." + tag, formatMessage(sequence, message));
        } else if (useAndroidLog) {
            Log.i(tag, formatMessage(sequence, message));
        }
    }

    public static void warn(String tag, String message) {
        warnTagged(tag, null, message);
    }

    public static void warnTagged(String tag, String sequence, String message) {
        if (useTLog) {
            AdapterForTLog.logw("AHLog." + tag, formatMessage(sequence, message));
        } else if (useAndroidLog) {
            Log.w(tag, formatMessage(sequence, message));
        }
    }

    public static void error(String tag, String message) {
        errorTagged(tag, null, message);
    }

    public static void errorTagged(String tag, String sequence, String message) {
        if (useTLog) {
            AdapterForTLog.loge("AHLog." + tag, formatMessage(sequence, message));
        } else if (useAndroidLog) {
            Log.e(tag, formatMessage(sequence, message));
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        errorTaggedWithThrowable(tag, null, message, t);
    }

    public static void errorTaggedWithThrowable(String tag, String sequence, String message, Throwable t) {
        if (useTLog) {
            AdapterForTLog.loge("AHLog."+ tag, formatMessage(sequence, message), t);
        } else if (useAndroidLog) {
            Log.e(tag, formatMessage(sequence, message), t);
        }
    }

    /**
     * Builds "[seq:<trace>]|" when a trace is given, then the arguments joined with commas: trace
     * "7" and message "ok" give "[seq:7]|ok", and no trace gives "ok". A null message is appended
     * as "null".
     */
    private static String formatMessage(String traceInfo, String... args) {
        StringBuilder sb = new StringBuilder();
        if (traceInfo != null) {
            sb.append("[").append("seq:").append(traceInfo).append("]");
            sb.append("|");
        }
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                sb.append(args[i]);
                if (i < args.length - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
}
