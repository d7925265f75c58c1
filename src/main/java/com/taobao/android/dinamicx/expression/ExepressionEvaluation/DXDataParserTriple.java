/*
 * Evaluates cond ? a : b. It is called with the index of the argument just computed and stops
 * further argument fetching through stopToGetArg.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXMethodNode;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsFastReturnDinamicDataParser;

/**
 * 三目运算表达式
 * 执行短路计算.
 */
public class DXDataParserTriple extends DXAbsFastReturnDinamicDataParser {

    /**
     * 执行计算
     *
     * @param args             函数的参数
     * @param context          上下文
     * @param stopToGetArg     需要停止计算时 value赋值成true
     * @param argsCurruntIndex 当前已计算的参数下标
     * @return 函数计算结果
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context, DXMethodNode.DXBoolean stopToGetArg, int argsCurruntIndex) {
        // At index 0 only the condition exists, so nothing is decided yet and null is returned.
        if (argsCurruntIndex > 0) {
            if (argsCurruntIndex == 1) {
                // With condition and first branch ready, a true condition returns args[1] and
                // stops, so args[2] is not computed; false returns null and fetching continues.
                boolean isTrue = DXNumberUtil.parseBoolean(args[0]);
                if (isTrue) {
                    stopToGetArg.value = true;
                    return args[1];
                }
            } else {
                // Index 2 returns the false branch; any larger index also stops but yields null.
                stopToGetArg.value = true;
                if (argsCurruntIndex == 2) {
                    return args[2];
                }
            }
        }
        return null;
    }
}
