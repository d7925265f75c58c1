/*
 * Reports dark mode for expressions: true only when DXDarkModeCenter says dark mode is supported
 * and is currently dark; arguments and context are ignored.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXDarkModeCenter;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserIsDarkMode extends DXAbsDinamicDataParser {

    /**
     * isDarkMode()
     */
    public static final long DX_PARSER_ISDARKMODE = 8991544260901901805l;
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        // The support check short-circuits, so isDark is not consulted when support is off.
        return DXDarkModeCenter.isSupportDarkMode() && DXDarkModeCenter.isDark();
    }

}
