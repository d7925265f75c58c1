/*
 * Handles subtraction by passing all arguments to the shared DXNumArithmeticUtils helper with
 * operation code 2, so the result and its type are whatever that helper returns; the context is
 * unused.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.expression.utils.DXNumArithmeticUtils;

/**
 * 减法解析器
 */
public class DXDataParserSub extends DXAbsDinamicDataParser {

    public static final long DX_PARSER_SUB = 526946229L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // 2 表示减法运算
        return DXNumArithmeticUtils.evalWithArgs(args, 2);
    }
}
