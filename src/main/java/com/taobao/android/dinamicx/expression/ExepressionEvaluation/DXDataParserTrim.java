/*
 * Strips leading and trailing whitespace from a single String argument; any other argument count
 * or a non-String argument yields null.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * Trim a string
 */
public class DXDataParserTrim extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object ret = null;
        if (args != null && args.length == 1) {
            Object tmp = args[0];
            if (tmp instanceof String) {
                String tempStr = (String) tmp;
                // String.trim removes every character up to U+0020, so control characters go but
                // other Unicode spaces stay.
                ret = tempStr.trim();
            }
        }
        return ret;
    }
}
