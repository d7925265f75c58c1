/*
 * Returns the whole seconds between SystemClock.elapsedRealtime() and the "currentServerTime"
 * value cached in DataCache under the key in the first argument. The result is 0 when the key is
 * missing or empty, or when the lookup fails.
 */
package com.briretec.dinamicX.function;

import android.os.SystemClock;
import android.text.TextUtils;

import com.briretec.dinamicX.cache.DataCache;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class ServerTimeElapsedFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        Integer defaultValue = 0;
        if (arg != null && arg.length > 0) {
            String key = (String)arg[0];
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }

            try {
                // A missing cached value fails on unboxing in the subtraction, and a non-Long
                // value fails this cast; both are caught below and give 0.
                Long currentServerTime = (Long)DataCache.get(key, "currentServerTime");
                Long current = SystemClock.elapsedRealtime();
                // 差值/1000 转换成秒
                return (current - currentServerTime)/1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return defaultValue;
        }

        return defaultValue;
    }

}
