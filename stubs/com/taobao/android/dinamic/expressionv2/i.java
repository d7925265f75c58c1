// Stand-in for the card library's number helper.
package com.taobao.android.dinamic.expressionv2;

public class i {
    /** The long a text holds, 0 when it holds none. */
    public static long b(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
