// Stand-in for the card engine's arithmetic of its expression functions: two operands, numbers or
// texts holding numbers; integral operands give a Long, others a Double; null when an operand is
// missing or no number, or when an integral division by 0 is asked for.
package com.taobao.android.dinamicx.expression.utils;

public class DXNumArithmeticUtils {
    public static final int SUB = 2;
    public static final int MUL = 3;
    public static final int MOD = 5;

    public static Object evalWithArgs(Object[] args, int type) {
        if (args == null || args.length != 2) {
            return null;
        }
        Number a = DXNumCompareUtils.toNumber(args[0]);
        Number b = DXNumCompareUtils.toNumber(args[1]);
        if (a == null || b == null) {
            return null;
        }
        if (a instanceof Long && b instanceof Long) {
            long x = a.longValue(), y = b.longValue();
            switch (type) {
                case SUB: return x - y;
                case MUL: return x * y;
                case MOD: return y == 0 ? null : Long.valueOf(x % y);
                default: return null;
            }
        }
        double x = a.doubleValue(), y = b.doubleValue();
        switch (type) {
            case SUB: return x - y;
            case MUL: return x * y;
            case MOD: return x % y;
            default: return null;
        }
    }
}
