/*
 * Evaluates Less(v0,v1) by handing the argument array unchanged to DXNumCompareUtils with
 * comparison type 2, leaving argument checking and the result type to that helper.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.expression.utils.DXNumCompareUtils;

public class DXDataParserLess extends DXAbsDinamicDataParser {

    /**
     * Less(v0,v1)
     */
    public static final long DX_PARSER_LESS = 35869474411l;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // 2: "less" comparison type
        return DXNumCompareUtils.evalWithArgs(args, 2);
    }
}
