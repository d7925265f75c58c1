// Stand-in for the analytics SDK's string helper under its readable name (w is the obfuscated one).
package com.alibaba.analytics.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return w.e(s);
    }

    /** Null stays null; anything else is its text. */
    public static String convertObjectToString(Object o) {
        return o == null ? null : o.toString();
    }
}
