/*
 * Ignores all arguments and returns the status bar height plus a fixed 50, for templates that need
 * a top padding value.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.ScreenUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class SafeAreaPaddingFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        return ScreenUtils.getStatusBarHeight() + 50;
    }

}
