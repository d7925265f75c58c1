package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DateUtils;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.aw;

/**
 * 格式化时间
 */
public class FormatDateFunction extends com.taobao.android.dinamicx.expression.c.a_2 {
    @Override
    public Object a(Object[] args, aw dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        try {
            Object o = args[0];
            String fmt = args[1].toString();
            if (o instanceof Number) {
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
