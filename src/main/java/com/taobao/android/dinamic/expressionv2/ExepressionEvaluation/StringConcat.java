/*
 * Joins String arguments from left to right into one String and skips any later argument that is
 * not a String.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.StringConcat
 */
public class StringConcat extends AbsDinamicDataParser {
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        } else if (args == null || args.size() <= 1) {
            // At least two arguments are needed; a single string is not passed through.
            return null;
        } else {
            int argsNum = args.size();
            Object result = args.get(0);
            // The first argument must be a String, or nothing is joined and the result is null.
            if (result == null || !(result instanceof String)) {
                return null;
            }
            int i = 1;
            while (i < argsNum) {
                Object arg = args.get(i);
                // Null or non-String arguments after the first are skipped, e.g. ["a", 1, "b"]
                // gives "ab".
                if (arg != null && (arg instanceof String)) {
                    result = result.toString().concat(arg.toString());
                }
                i++;
            }
            return result.toString();
        }
    }
}
