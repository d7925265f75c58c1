// Stand-in for Weex's WXUtils (com.taobao.weex.utils): value conversion.
package com.taobao.weex.utils;

public class WXUtils {
    /** A number as a float, or the number a text holds; NaN when it holds none. */
    public static float getFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value == null) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
