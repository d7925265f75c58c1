/*
 * Implements Or(v0,v1...vn) one argument at a time, returning true and raising the shared stop
 * flag at the first argument that parses as true.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXMethodNode;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsFastReturnDinamicDataParser;

public class DXDataParserOr extends DXAbsFastReturnDinamicDataParser {

    /**
     * Or(v0,v1...vn)
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context, DXMethodNode.DXBoolean stop, int index) {
        // Reads args[index] directly, so the caller must pass an index within the array.
        boolean result = DXNumberUtil.parseBoolean(args[index]);
        if (result) {
            stop.value = true;
            return true;
        } else {
            // A false argument leaves stop untouched, letting later arguments be evaluated.
            return false;
        }
    }
}
