/*
 * Expression function that formats the current time with the pattern given as its first argument.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DateUtils;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 获取当前时间
 */
public class CurrentDateFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        // Any exception, such as a null pattern failing on toString, is logged and an empty string
        // is returned.
        try {
            String ret = DateUtils.formatNow(args[0].toString());
            return ret;
        } catch (Exception e) {
            DxLogger.error("ah_currentDate", e.getMessage());
        }
        return "";
    }
}
