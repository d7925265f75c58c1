/*
 * Expression function that formats a date with the pattern in the second argument. A Number is
 * parsed as a long timestamp; any other value is treated as a date string and passed to DateUtils.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DateUtils;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 格式化时间
 */
public class FormatDateFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        try {
            Object o = args[0];
            // With a single argument, args[1] throws; like any other failure, this is logged and
            // an empty string is returned.
            String fmt = args[1].toString();
            if (o instanceof Number) {
                // Parsing the number's text as a long means a fractional value such as 1.5 throws
                // and ends with the empty result.
                long ms = Long.parseLong(o.toString());
                return DateUtils.formatTimestamp(ms, fmt);
            } else {
                String ts = o.toString();
                return DateUtils.formatDateString(ts, fmt);
            }
        } catch (Exception e) {
            DxLogger.error("ah_formatDate", e.getMessage());
        }
        return "";
    }
}
