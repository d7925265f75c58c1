/*
 * Evaluates Mod(v0,v1...vn) by passing the full argument array to DXNumArithmeticUtils with
 * arithmetic type 5, which decides conversion, folding and result type.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.expression.utils.DXNumArithmeticUtils;

public class DXDataParserMod extends DXAbsDinamicDataParser {

    /**
     * Mod(v0,v1...vn)
     */
    public static final long DX_PARSER_MOD = 523365723;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // 5: modulo arithmetic type
        return DXNumArithmeticUtils.evalWithArgs(args, 5);
    }
}
