/*
 * Debug-level logging passed straight to TaoLog2.debug.
 */
package com.taobao.diandian.util;

public class DebugLog {
    public static void d(String tag, String msg) {
        TaoLog2.debug(tag, msg);
    }
}
