package com.taobao.diandian.util;

/**
 * b, c and e log at info, warn and error level (see MediaLog).
 */
public class a_2 {
    public static void b(String tag, String msg) {
        TaoLog2.info(tag, msg);
    }

    public static void c(String tag, String msg) {
        TaoLog2.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        TaoLog2.error(tag, msg);
    }
}
