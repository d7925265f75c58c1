// Stand-in for the card engine's number helper.
package com.taobao.android.dinamicx.expression;

public class f {
    /** The integer a text holds, 0 when it holds none. */
    public static int a(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
