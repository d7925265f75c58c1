// Stand-in for the card engine's comparisons of its expression functions: two operands, numbers
// or texts holding numbers; false when an operand is missing or no number.
package com.taobao.android.dinamicx.expression.utils;

public class DXNumCompareUtils {
    public static final int LESS = 2;
    public static final int LESS_EQUAL = 4;

    public static Object evalWithArgs(Object[] args, int type) {
        if (args == null || args.length != 2) {
            return false;
        }
        Number a = toNumber(args[0]);
        Number b = toNumber(args[1]);
        if (a == null || b == null) {
            return false;
        }
        int c = (a instanceof Long && b instanceof Long) ? Long.compare(a.longValue(), b.longValue())
                : Double.compare(a.doubleValue(), b.doubleValue());
        switch (type) {
            case LESS: return c < 0;
            case LESS_EQUAL: return c <= 0;
            default: return false;
        }
    }

    /** An integral value as a Long, any other number as a Double, null for anything else. */
    static Number toNumber(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                try {
                    return Double.parseDouble(s);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        return null;
    }
}
