/*
 * Returns part of the first argument, with the start index and optional length passed as Strings
 * and parsed through DXNumberUtil. A non-String argument, or an argument count other than two or
 * three, yields null.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.DXNumberUtil;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * Extract a string from a string
 */
public class DXDataParserStringSubstr extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (args != null && args.length <= 3 && args.length >= 2) {
            Object tmp = args[0];
            String tempStr;
            if (tmp instanceof String) {
                tempStr = (String) tmp;
            } else {
                return null;
            }

            tmp = args[1];
            int start;
            if (tmp instanceof String) {
                start = DXNumberUtil.parseInt((String) tmp);
            } else {
                return null;
            }

            if (args.length == 3) {
                tmp = args[2];
                int len;
                if (tmp instanceof String) {
                    len = DXNumberUtil.parseInt((String) tmp);
                } else {
                    return null;
                }
                // A negative length gives "" before the start is even checked.
                if (len < 0) {
                    return "";
                }

                // A start at or past the end gives "", so the substring calls below never receive
                // a start beyond the string.
                if (start + 1 > ((String) args[0]).length()) {
                    return "";
                }

                // Negative starts are clamped only after the end check, so "hello" with start "-2"
                // and length "3" gives "hel".
                if (start < 0) {
                    start = 0;
                }

                tempStr = null;
                // The two conditions cover every case: if start + len runs past the end the tail
                // is taken, otherwise exactly len characters. For example "hello", "1", "3" gives
                // "ell" and "hello", "3", "9" gives "lo".
                if (start + len > ((String) args[0]).length()) {
                    tempStr = ((String) args[0]).substring(start);
                }

                if (start + len - 1 < ((String) args[0]).length()) {
                    tempStr = ((String) args[0]).substring(start, start + len);
                }

            } else {
                // With no length the whole tail from start is returned, e.g. "hello" with "2"
                // gives "llo".
                if (start + 1 > ((String) args[0]).length()) {
                    return "";
                }

                if (start < 0) {
                    start = 0;
                }
                tempStr = ((String) args[0]).substring(start);
            }

            return tempStr;

        }
        return null;
    }
}
