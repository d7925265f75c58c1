/*
 * Joins the String arguments of an expression call into one String, skipping arguments of any
 * other type; calls with fewer than two arguments yield null.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * Concat the string arguments
 */
public class DXDataParserStringConcat extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object ret = null;
        // With args ("a", 5, "b") the 5 is dropped and the result is "ab"; two non-String
        // arguments give "".
        if (args != null && args.length >= 2) {
            StringBuilder result = new StringBuilder();
            // 不是string类型，不能参加string运算
            for (Object tmp : args) {
                if (tmp instanceof String) {
                    result.append((String) tmp);
                }
            }
            ret = result.toString();
        }

        return ret;
    }
}
