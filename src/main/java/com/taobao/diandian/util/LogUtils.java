/*
 * Warn and error-with-throwable logging, each passed straight to the matching TaoLog2 method.
 */
package com.taobao.diandian.util;

public class LogUtils {
    public static void warn(String tag, String msg) {
        TaoLog2.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        TaoLog2.errorWithThrowable(tag, msg, t);
    }
}
