/*
 * Parses a decimal long, returning 0 for null, malformed or out-of-range input and passing the
 * exception message to a_2.e; a parsed "0" and a failure give the same result.
 */
package com.briretec.media.utils;

import com.taobao.diandian.util.a_2;

public class LongParser {
    private static final String TAG = "d";

    public static long parseLongOrZero(String str) {
        long value = 0;
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
            a_2.e(TAG, e.getMessage());
        }
        return value;
    }
}
