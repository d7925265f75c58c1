// Stand-in for the analytics SDK's string helper (callers name it w): e tells an empty string,
// a turns null into "".
package com.alibaba.analytics.utils;

public class w {
    public static boolean e(String s) {
        return s == null || s.length() == 0;
    }

    public static String a(String s) {
        return s == null ? "" : s;
    }
}
