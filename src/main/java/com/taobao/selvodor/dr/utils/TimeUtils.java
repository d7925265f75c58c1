/*
 * Converts milliseconds to whole seconds, truncating toward zero.
 */
package com.taobao.selvodor.dr.utils;

public class TimeUtils {
    public static long getSecFromMs(long timeMs) {
        return timeMs / 1000;
    }
}
