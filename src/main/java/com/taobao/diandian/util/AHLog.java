/*
 * Forwards each log level to the matching AhLogger call; the overloads that take a seq use the
 * tagged variants.
 */
package com.taobao.diandian.util;

import com.briretec.client.log.AhLogger;

/**
 * Log calls of the AH modules; the three-argument forms carry a sequence id before the message
 * parts (joined with ",").
 */
public class AHLog {
    public static void Logv(String tag, String msg) {
        AhLogger.verbose(tag, msg);
    }

    public static void Logd(String tag, String msg) {
        AhLogger.debug(tag, msg);
    }

    public static void Logd(String tag, String seq, String... msgs) {
        // The parts are joined with commas, so ("a", "b") gives "a,b". No parts gives an empty
        // string, and a null array is passed on as null.
        AhLogger.debugTagged(tag, seq, msgs == null ? null : String.join(",", msgs));
    }

    public static void Logi(String tag, String msg) {
        AhLogger.info(tag, msg);
    }

    public static void Logi(String tag, String seq, String msg) {
        AhLogger.infoTagged(tag, seq, msg);
    }

    public static void Logw(String tag, String msg) {
        AhLogger.warn(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        AhLogger.error(tag, msg);
    }

    public static void Loge(String tag, String msg, Throwable t) {
        AhLogger.errorWithThrowable(tag, msg, t);
    }
}
