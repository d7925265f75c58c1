/*
 * Decides whether two arguments are equal and returns a Boolean. Two nulls are equal and a single
 * null is not. Values of the same runtime class use equals. Numbers of different classes go to
 * compareNumber, which converts both to one shared numeric type before comparing. Any other
 * mixed-class pair falls back to equals.
 */
package com.taobao.android.dinamic.expressionv2.ExepressionEvaluation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expression.parser.AbsDinamicDataParser;
import com.taobao.android.dinamic.expressionv2.NumberUtil;
import com.taobao.android.dinamic.model.DinamicParams;

import java.math.BigDecimal;
import java.util.List;

/**
 * ClassName:com.taobao.android.dinamic.expressionv2.ExepressionEvaluation.Equal
 */
public class Equal extends AbsDinamicDataParser {
    public static transient IpChange $ipChange;

    @Override
    public Object evalWithArgs(List args, DinamicParams dinamicParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object) ipChange.ipc$dispatch("evalWithArgs.(Ljava/util/List;Lcom/taobao/android/dinamic/model/DinamicParams;)Ljava/lang/Object;", new Object[]{this, args, dinamicParams});
        } else if (args == null || args.size() != 2) {
            return null;
        } else {
            Object left = args.get(0);
            Object right = args.get(1);
            if (left == null && right == null) {
                return true;
            }
            if (left == null || right == null) {
                return false;
            }
            // The class check comes first because Integer 1 and Long 1 are not equal under equals;
            // such pairs need the numeric branch below.
            if (left.getClass().equals(right.getClass())) {
                return Boolean.valueOf(left.equals(right));
            } else if ((left instanceof Number) && (right instanceof Number)) {
                return Boolean.valueOf(compareNumber(left, right));
            } else {
                return Boolean.valueOf(left.equals(right));
            }
        }
    }

    /**
     * Picks the widest form either side needs: BigDecimal if either one is a BigDecimal, then
     * double if either is floating-point, otherwise long. BigDecimal compareTo ignores scale, so
     * 1.0 and 1.00 count as equal here.
     */
    public boolean compareNumber(Object left, Object right) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("compareNumber.(Ljava/lang/Object;Ljava/lang/Object;)Z", new Object[]{this, left, right})).booleanValue();
        } else if ((left instanceof BigDecimal) || (right instanceof BigDecimal)) {
            if (NumberUtil.toBigDecimal(left).compareTo(NumberUtil.toBigDecimal(right)) == 0) {
                return true;
            }
            return false;
        } else if (NumberUtil.isFloatingPointNumber(left) || NumberUtil.isFloatingPointNumber(right)) {
            if (NumberUtil.toDouble(left) == NumberUtil.toDouble(right)) {
                return true;
            }
            return false;
        } else if (NumberUtil.toLong(left) == NumberUtil.toLong(right)) {
            return true;
        } else {
            return false;
        }
    }
}
