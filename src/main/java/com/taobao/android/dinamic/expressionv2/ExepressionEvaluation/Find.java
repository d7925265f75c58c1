/*
 * Searches the first argument, a List or an array, for an element equal to the second argument and
 * returns that element. It returns null when nothing matches, the argument count is not two, or
 * the search throws.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.Find
 */
public class Find extends AbsDinamicDataParser {
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        } else if (args == null || args.size() != 2) {
            return null;
        } else {
            Object object = args.get(0);
            Object key = args.get(1);
            try {
                Object[] objectArray;
                // Lists are copied to an array so both input kinds share one loop; any other type
                // fails the cast and ends in the catch below.
                if (object instanceof List) {
                    objectArray = ((List) object).toArray();
                } else {
                    objectArray = (Object[]) object;
                }
                // Returns the first match in order. A null element throws on equals, and the catch
                // turns that into null, as it does a failed cast.
                for (int i = 0; i < objectArray.length; i++) {
                    if (objectArray[i].equals(key)) {
                        return objectArray[i];
                    }
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
