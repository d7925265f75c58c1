/*
 * Expression function that divides the first argument by the second, keeping at most the number of
 * fraction digits given in an optional third argument, which defaults to 0.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.text.NumberFormat;

/**
 * 除法
 */
public class DivideFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length < 2) {
            return null;
        }
        try {
            float p1 = ValueParser.toFloat(args[0], 0.0f);
            float p2 = ValueParser.toFloat(args[1], 0.0f);
            // A zero divisor returns the integer 0 instead of dividing.
            if (p2 == 0) {
                return 0;
            }

            int r = 0;
            if (args.length >= 3) {
                r = ValueParser.toInt(args[2], 0);
            }
            float result = p1/p2;
            // Example: 10 / 3 with 2 digits formats as "3.33" with grouping off and is parsed back
            // to a float; with no third argument it becomes "3".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(r);
            nf.setGroupingUsed(false);
            String rs = nf.format(result);
            return ValueParser.parseFloat(rs, 0.0f);
        } catch (Exception e) {
        }

        // Any failure inside the try ends here with the integer 0 and no log entry.
        return 0;
    }
}
