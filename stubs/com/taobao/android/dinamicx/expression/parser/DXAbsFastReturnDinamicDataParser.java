// Stand-in for the card engine's short-circuit expression function: it is asked after each
// argument (by index) and may stop there with its result; otherwise the answer after the last
// argument is the result. The expression stand-in (DXExpression) has every argument evaluated
// already, so stopping saves no work; it only picks the result.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXMethodNode;

public abstract class DXAbsFastReturnDinamicDataParser extends DXAbsDinamicDataParser {
    public abstract Object evalWithArgs(Object[] args, DXRuntimeContext context, DXMethodNode.DXBoolean stop, int index);

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        DXMethodNode.DXBoolean stop = new DXMethodNode.DXBoolean();
        Object result = null;
        for (int i = 0; args != null && i < args.length && !stop.value; i++) {
            result = evalWithArgs(args, context, stop, i);
        }
        return result;
    }
}
