/*
 * Implements If(v,v1,v2) one argument at a time: each call gets the argument array, the index
 * being evaluated and a shared stop flag, and writes that flag to end the sequence early.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXMethodNode;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsFastReturnDinamicDataParser;

public class DXDataParserIf extends DXAbsFastReturnDinamicDataParser {

    /**
     * If(v,v1,v2)
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context, DXMethodNode.DXBoolean stop, int index) {
        // Index 0 is the condition, read through DXNumberUtil.parseBoolean; a false condition sets
        // stop right away, and this step returns null.
        if (index == 0) {
            boolean result = DXNumberUtil.parseBoolean(args[0]);
            stop.value = !result;
            return null;
        } else {
            // Any later index ends the sequence; only index 1 yields a value, so If(true,"a","b")
            // called with index 1 returns "a".
            stop.value = true;
            if (index == 1) {
                return args[1];
            }
        }
        return null;
    }
}
