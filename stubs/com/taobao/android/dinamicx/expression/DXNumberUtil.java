// Stand-in for the card engine's number helper as its built-in expression functions call it.
package com.taobao.android.dinamicx.expression;

public class DXNumberUtil {
    /** The integer a text holds, 0 when it holds none. */
    public static int parseInt(String value) {
        return f.a(value);
    }

    /** A Boolean as it is, a number other than 0, or the text "true" (any case) count as true. */
    public static boolean parseBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value instanceof String && Boolean.parseBoolean(((String) value).trim());
    }
}
