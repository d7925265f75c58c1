/*
 * Reads a string value through SharedPrefsUtils, where the first argument is the store name and
 * the second is the key. The result is null when fewer than two arguments are given or the store
 * name is empty.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.briretec.dinamicX.util.SharedPrefsUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class MapValueFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        String ret = null;

        if (arg != null && (arg.length >= 2)) {
            // Both arguments are cast to String, so a non-string argument throws
            // ClassCastException to the caller.
            String mapName = (String)arg[0];
            String key = (String)arg[1];
            if (TextUtils.isEmpty(mapName)) {
                return ret;
            }

            ret = SharedPrefsUtils.getString(mapName, key);
        }

        return ret;
    }

}
