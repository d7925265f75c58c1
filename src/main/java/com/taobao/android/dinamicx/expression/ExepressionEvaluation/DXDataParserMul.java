/*
 * Evaluates Mul(v0,v1...vn) by passing the whole argument array to DXNumArithmeticUtils with
 * arithmetic type 3, leaving conversion, combining and the result type to that helper.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.expression.utils.DXNumArithmeticUtils;

public class DXDataParserMul extends DXAbsDinamicDataParser {

    /**
     * Mul(v0,v1...vn)
     */
    public static final long DX_PARSER_MUL = 523379673;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // 3: multiplication arithmetic type
        return DXNumArithmeticUtils.evalWithArgs(args, 3);
    }
}
