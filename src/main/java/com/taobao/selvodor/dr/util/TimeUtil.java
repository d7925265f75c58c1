/*
 * Converts milliseconds to whole seconds, dropping the remainder, so 1999 gives 1.
 */
package com.taobao.selvodor.dr.util;

/**
 * 時間工具類
 */
public class TimeUtil {
    public static long toSeconds(long millis) {
        return millis / 1000L;
    }
}
