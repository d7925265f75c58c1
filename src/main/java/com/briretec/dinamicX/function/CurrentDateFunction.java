package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DateUtils;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.aw;

/**
 * 获取当前时间
 */
public class CurrentDateFunction extends com.taobao.android.dinamicx.expression.c.a_2 {
    @Override
    public Object a(Object[] args, aw dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        try {
            String ret = DateUtils.formatNow(args[0].toString());
            return ret;
        } catch (Exception e) {
            DxLogger.error("ah_currentDate", e.getMessage());
        }
        return "";
    }
}
