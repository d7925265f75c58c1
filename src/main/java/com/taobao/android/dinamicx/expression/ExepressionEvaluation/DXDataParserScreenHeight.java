/*
 * Implements screenHeight(), returning the device screen height as an Integer as measured by
 * DXScreenTool; the arguments are ignored.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class DXDataParserScreenHeight extends DXAbsDinamicDataParser {

    /**
     * screenHeight()
     */

    public static final long DX_PARSER_SCREENHEIGHT = -2779958080420666907l;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // Dereferences the runtime context, so it must be non-null when this parser runs.
        return Integer.valueOf(DXScreenTool.getScreenHeight(context.getContext()));
    }
}
