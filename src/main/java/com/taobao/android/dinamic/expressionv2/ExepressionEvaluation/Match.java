/*
 * Returns its second argument when the first one reads as true, and null otherwise.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.expressionv2.NumberUtil;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.Match
 */
public class Match extends AbsDinamicDataParser {
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        } else if (args != null && args.size() == 2) {
            // The condition is converted with toString and NumberUtil.parseBoolean. Only a Boolean
            // true result selects the value, so a false or non-Boolean result falls through to
            // null.
            Object conditionObj = NumberUtil.parseBoolean(args.get(0).toString());
            if ((conditionObj instanceof Boolean) && ((Boolean) conditionObj).booleanValue() == true) {
                // The value is returned as given, even when it is null.
                return args.get(1);
            }
        }
        return null;
    }
}
