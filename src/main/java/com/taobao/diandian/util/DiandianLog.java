/*
 * Four entry points over TaoLog2; log and debug both go to debug level.
 */
package com.taobao.diandian.util;

/**
 * Each call joins its message parts into one line.
 */
public class DiandianLog {
    public static void log(String tag, String... msgs) {
        TaoLog2.debug(tag, join(msgs));
    }

    public static void debug(String tag, String... msgs) {
        TaoLog2.debug(tag, join(msgs));
    }

    public static void info(String tag, String... msgs) {
        TaoLog2.info(tag, join(msgs));
    }

    public static void warn(String tag, String... msgs) {
        TaoLog2.warn(tag, join(msgs));
    }

    /**
     * Concatenates the parts with no separator, so ("id=", "7") gives "id=7". A null element comes
     * out as "null".
     */
    private static String join(String[] msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }
}
