/*
 * Implements Platform(v0), telling expressions whether the named platform matches this Android
 * runtime.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserPlatform extends DXAbsDinamicDataParser {

    /**
     * Platform(v0): true if v0 is "android" (case-insensitive)
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object returnValue = null;
        if (args != null && args.length == 1) {
            Object v1 = args[0];
            if (v1 instanceof String) {
                String str = (String) v1;
                // Case is ignored, so "Android" and "ANDROID" both give true; a non-string
                // argument or a count other than one gives null rather than false.
                returnValue = str.equalsIgnoreCase("android");
            }
        }
        return returnValue;
    }
}
