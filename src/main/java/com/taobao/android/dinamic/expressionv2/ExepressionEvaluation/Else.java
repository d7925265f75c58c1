/*
 * Passes its sole argument through as the result; a null list or any count other than one yields
 * null.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.Else
 */
public class Else extends AbsDinamicDataParser {
    /**
     * When set, each evalWithArgs call is handed to it with the method signature and arguments,
     * and its result is returned instead.
     */
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        } else if (args == null || args.size() != 1) {
            return null;
        } else {
            return args.get(0);
        }
    }
}
