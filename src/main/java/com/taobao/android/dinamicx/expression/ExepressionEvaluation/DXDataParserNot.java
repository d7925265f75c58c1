/*
 * Implements logical not: converts its single argument with DXNumberUtil.parseBoolean and returns
 * the negation as a Boolean.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserNot extends DXAbsDinamicDataParser {

    /**
     * !v
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object returnValue = null;
        // A null array or any count other than one returns null, not false.
        if (args == null || args.length != 1) {
            return returnValue;
        }
        boolean value = DXNumberUtil.parseBoolean(args[0]);
        returnValue = !value;
        return returnValue;
    }

}
