/*
 * Tests whether two arguments, each read as a decimal int through toString, hold the same integer,
 * and returns a Boolean. Each call is logged.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.log.DinamicLog;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.IntEqual
 */
public class IntEqual extends AbsDinamicDataParser {
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        }
        DinamicLog.print("IntEqual");
        if (args != null && args.size() == 2) {
            try {
                // Example: "07" and Integer 7 both parse to 7 and match. Text such as "7.0", or a
                // value outside the int range, throws NumberFormatException and yields false.
                if (Integer.parseInt(args.get(0).toString()) == Integer.parseInt(args.get(1).toString())) {
                    return true;
                }
            } catch (NumberFormatException e) {
                DinamicLog.print("Integer cast error!");
                return false;
            }
        }
        // Also reached for a null list, a wrong argument count, or unequal values.
        return false;
    }
}
