/*
 * Expression function that reads from DataCache: the first argument names the group and an
 * optional second names the sub-key, with an option to remove the entry after reading it.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.briretec.dinamicX.cache.DataCache;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Map;

/**
 * Cache get
 */
public class CacheGetFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return null;
        }
        // A group or key argument that is not a String makes the cast throw.
        String group = (String) args[0];
        String key = "";
        if (args.length > 1) {
            key = (String) args[1];
        }
        // With no sub-key the whole group map is returned, null if the group is absent, and any
        // removeCache option is ignored.
        if (TextUtils.isEmpty(key)) {
            Map<String, Object> map = DataCache.getMap(group);
            return map;
        }

        Object obj = DataCache.get(group, key);
        String strV = "";
        // Later arguments may carry removeCache:<flag>; if several do, the last one wins. Only
        // exactly "true" removes the entry, after it has been read, so the value is still returned
        // this once.
        if (args.length >= 3) {
            for (int i=2;i<args.length;i++) {
                if (args[i] instanceof String) {
                    String temp = (String) args[i];
                    if (temp.startsWith("removeCache:")) {
                        strV = temp.substring(12);
                    }
                }
            }
        }

        if ("true".equals(strV)) {
            DataCache.remove(group, key);
        }

        return obj;
    }
}
