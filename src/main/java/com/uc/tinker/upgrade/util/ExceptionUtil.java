package com.uc.tinker.upgrade.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Text forms of exceptions and versions for the patch reports, and the memory check before a
 * patch is applied.
 */
public class ExceptionUtil {
    /** The patch check's code for too little memory to apply a patch. */
    public static final int ERROR_PATCH_MEMORY_LIMIT = -22;
    private static final int REPORT_MAX_LENGTH = 1024;

    /**
     * 0 when the app's memory class (in MB) holds at least requiredBytes, else
     * ERROR_PATCH_MEMORY_LIMIT.
     */
    public static int checkMemory(long requiredBytes, int memoryClassMb) {
        long available = memoryClassMb * 1024L * 1024L;
        return available >= requiredBytes ? 0 : ERROR_PATCH_MEMORY_LIMIT;
    }

    /** The version in a patch file name "name@version.apk"; "" when it has none. */
    public static String getPatchVersion(String patchPath) {
        if (TextUtils.isEmpty(patchPath)) {
            return "";
        }
        int at = patchPath.lastIndexOf('@');
        if (at < 0) {
            return "";
        }
        String version = patchPath.substring(at + 1);
        int dot = version.lastIndexOf('.');
        return dot > 0 ? version.substring(0, dot) : version;
    }

    /** A Tinker id without its "tinker_id_" prefix; "" for none. */
    public static String formatVersion(String tinkerId) {
        if (TextUtils.isEmpty(tinkerId)) {
            return "";
        }
        return tinkerId.startsWith("tinker_id_") ? tinkerId.substring("tinker_id_".length()) : tinkerId;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /** Class and message of the exception, for one log line. */
    public static String toLogString(Throwable t) {
        if (t == null) {
            return "";
        }
        return t.getClass().getName() + ":" + t.getMessage();
    }

    /** The stack trace, cut to the length a report takes. */
    public static String toReportString(Throwable t) {
        String trace = getStackTraceString(t);
        return trace.length() > REPORT_MAX_LENGTH ? trace.substring(0, REPORT_MAX_LENGTH) : trace;
    }
}
