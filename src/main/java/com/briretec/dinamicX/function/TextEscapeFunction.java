/*
 * URL-encodes the first argument with UriUtils when it is a string. It returns null when there are
 * no arguments and an empty string when the first argument is not a string.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.UriUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class TextEscapeFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || arg.length == 0) {
            return null;
        }
        if (arg[0] instanceof String) {
            return UriUtils.urlEncode(arg[0].toString());
        }
        return "";
    }

}
