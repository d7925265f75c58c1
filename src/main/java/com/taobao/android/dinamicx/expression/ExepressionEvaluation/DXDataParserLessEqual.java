/*
 * Evaluates lessEqual(v0,v1) by passing the argument array unchanged to DXNumCompareUtils with
 * comparison type 4; argument count, conversion and the returned type are all decided by that
 * helper.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.expression.utils.DXNumCompareUtils;

public class DXDataParserLessEqual extends DXAbsDinamicDataParser {

    /**
     * lessEqual(v0,v1)
     */
    public static final long DX_PARSER_LESSEQUAL = -3782449189476988232l;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // 4: "less or equal" comparison type
        return DXNumCompareUtils.evalWithArgs(args, 4);
    }
}
