/*
 * Replaces text in the first argument using the second argument as a regular expression and the
 * third as the replacement. It returns null for fewer than three arguments and an empty string if
 * the replacement throws.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class StrReplaceFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || (arg.length < 3)) {
            return null;
        }

        try {
            // replaceAll treats the pattern as a regex, so a pattern of "." replaces every
            // character, and "$" in the replacement refers to groups.
            return arg[0].toString().replaceAll(arg[1].toString(), arg[2].toString());
        } catch (Exception e) {
            DxLogger.error("ah_strReplace", e.getMessage());
        }

        return "";
    }

}
