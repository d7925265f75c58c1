/*
 * Coerces one argument to a Double: Numbers through doubleValue and Strings through
 * Double.parseDouble. It returns 0.0 for a wrong argument count, a null or other type, or a String
 * that does not parse.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 将数据转换成为double类型.
 *
 */
public class DXDataParserToDouble extends DXAbsDinamicDataParser {

    // Todouble的parser名字
    public static final long DX_PARSER_TODOUBLE = 6762231815649095238L;

    @Override
    public Object evalWithArgs(Object args[], DXRuntimeContext context) {
        Object result = 0d;
        try {
            if (args == null || args.length != 1) {
                return result;
            }
            Object tempObj = args[0];
            if (tempObj instanceof Number) {
                return ((Number)tempObj).doubleValue();
            } else if (tempObj instanceof String) {
                try {
                    // "3.5" gives 3.5, while "abc" throws NumberFormatException, caught just
                    // below.
                    return Double.parseDouble((String)tempObj);
                } catch (Throwable e) {
                    return result;
                }
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }
}
