/*
 * Turns the first argument into a String, and can format a non-integral Number to the count of
 * decimal places given as the second argument. Strings pass through unchanged; a bad argument
 * count, a null first argument or any thrown error gives "".
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.exception.DXExceptionUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 将数据转换成为str类型,
 *
 */
public class DXDataParserToStr extends DXAbsDinamicDataParser {

    // ToStr的parser名字
    public static final long DX_PARSER_TOSTR = 19624365692481L;

    @Override
    public Object evalWithArgs(Object args[], DXRuntimeContext context) {
        Object result = "";
        try {
            if (args == null || args.length == 0 || args.length > 2) {
                return result;
            }
            Object tempObj = args[0];
            if (tempObj instanceof String) {
                return tempObj;
            }

            // Integer and Long ignore the digit count, so (42, 2) yields "42" rather than "42.00".
            if (args.length == 1 || tempObj instanceof Integer || tempObj instanceof Long) {
                return tempObj.toString();
            }

            long digit = 0;
            if (tempObj instanceof Number) {
                Object digitObj = args[1];
                if (digitObj instanceof Number) {
                    digit = ((Number)digitObj).longValue();
                } else {
                    // A null or non-numeric digit argument leaves digit at 0 after the stack is
                    // printed, so the value is rounded to a whole number.
                    try {
                        digit = Double.valueOf(digitObj.toString()).longValue();
                    } catch (Throwable throwable) {
                        DXExceptionUtil.printStack(throwable);
                    }
                }
                if (digit >= 0) {
                    double val = ((Number)tempObj).doubleValue();
                    // With (3.14159, 2) the pattern is "%.2f", giving "3.14"; String.format uses
                    // the default locale.
                    return String.format("%." + digit + "f", val);
                }

                // A negative digit count falls back to plain toString.
                return tempObj.toString();
            }
        } catch (Throwable throwable) {
            // 最外层兜个底
            return result;
        }
        // A two-argument call whose first argument is neither String nor Number ends here with "".
        return result;
    }
}
