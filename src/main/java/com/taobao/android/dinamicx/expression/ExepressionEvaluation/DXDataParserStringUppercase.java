/*
 * Upper-cases a single String argument; any other argument count or a non-String or null argument
 * yields null.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * Uppercase a string
 */
public class DXDataParserStringUppercase extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object ret = null;
        if (args != null && args.length == 1) {
            Object tmp = args[0];
            if (tmp instanceof String) {
                // toUpperCase() without a Locale follows the device default locale.
                ret = ((String) tmp).toUpperCase();
            }
        }
        return ret;
    }
}
