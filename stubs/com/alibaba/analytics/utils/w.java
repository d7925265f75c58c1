// Stand-in for the analytics SDK's string helper (callers name it w): e tells an empty string,
// a turns null into "" and anything else into its text.
package com.alibaba.analytics.utils;

public class w {
    public static boolean e(String s) {
        return s == null || s.length() == 0;
    }

    public static String a(Object s) {
        return s == null ? "" : String.valueOf(s);
    }
}
