/*
 * Coerces one argument to a Long, returning 0 for a wrong argument count, a null or other type, or
 * a String that throws while parsing.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 将数据转换成为long类型,
 *
 */
public class DXDataParserToLong extends DXAbsDinamicDataParser {

    // Tolong的parser名字
    public static final long DX_PARSER_TOLONG = 10223887357506745L;

    @Override
    public Object evalWithArgs(Object args[], DXRuntimeContext context) {
        Object result = 0L;
        try {
            if (args == null || args.length != 1) {
                return result;
            }
            Object tempObj = args[0];
            if (tempObj instanceof Number) {
                return ((Number)tempObj).longValue();
            } else if (tempObj instanceof String) {
                // The String is parsed as a double first, so decimals are accepted and truncated
                // toward zero, e.g. "3.9" gives 3 and "-3.9" gives -3.
                return new Double((String)tempObj).longValue();
            }
        } catch (Throwable throwable) {
            return result;
        }
        return result;
    }
}
