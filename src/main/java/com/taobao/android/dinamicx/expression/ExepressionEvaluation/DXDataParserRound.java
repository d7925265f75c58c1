/*
 * Implements round(v0) for a Number or a numeric String, returning the rounded value as a Double,
 * or Long 0 when the input cannot be used.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserRound extends DXAbsDinamicDataParser {

    /**
     * round(v0)
     */
    public static final long DX_PARSER_ROUND = 19336516701645l;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        try {
            if (args != null && args.length == 1) {
                Object v0 = args[0];
                if (v0 instanceof Number) {
                    Number numberV0 = (Number) v0;
                    // Math.round(double) rounds halves toward positive infinity, so 2.5 gives 3.0
                    // and -2.5 gives -2.0.
                    return new Double(Math.round(numberV0.doubleValue()));
                } else if (v0 instanceof String) {
                    String strV0 = (String) v0;
                    // An unparsable string throws NumberFormatException, which the catch absorbs
                    // so the method falls through to 0.
                    return new Double(Math.round(Double.parseDouble(strV0)));
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
        // Reached for a wrong argument count, an unsupported type or a parse failure; this result
        // is a Long, unlike the Double returned on success.
        return Long.valueOf(0);
    }
}
