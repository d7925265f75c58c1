/*
 * Expression function that turns key=value strings into entries of a JSON object. The object is
 * the first argument if that is a JSONObject, which is then changed in place, or else a new one;
 * the object is returned.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.JsonUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 解析key=value，将结果转成dict
 */
public class QueryParseFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return null;
        }

        JSONObject json;
        if (args[0] instanceof JSONObject) {
            json = (JSONObject) args[0];
        } else {
            json = new JSONObject();
        }

        // The loop starts at index 0, so a string first argument is read as a pair too; arguments
        // that are not strings are skipped.
        for (int i=0;i<args.length;i++) {
            Object arg = args[i];
            if (!(arg instanceof String)) {
                continue;
            }
            String str = (String) arg;
            // Only the first = splits, so "a=b=c" gives key "a" and value "b=c"; a leading = gives
            // an empty key, and strings with no = are ignored.
            int pos = str.indexOf("=");
            if (pos >= 0) {
                String key = str.substring(0, pos);
                String value = str.substring(pos+1);

                Object valueO = null;
                // A value that looks like an object or an array is parsed as JSON; if that yields
                // null, the raw text is stored instead.
                if (isJsonLiteral(value)) {
                    valueO = JsonUtils.parseJson(value);
                }
                if (valueO != null) {
                    // A later pair with the same key overwrites an earlier one, and it also
                    // overwrites an existing key in a passed-in object.
                    json.put(key, valueO);
                } else {
                    json.put(key, value);
                }
            }
        }
        return json;
    }

    /**
     * Checks only the outer brackets: "{x" fails but "{]}" passes, and real validity is left to
     * the parser.
     */
    private boolean isJsonLiteral(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        if (json.startsWith("{") && json.endsWith("}")) {
            return true;
        }

        if (json.startsWith("[") && json.endsWith("]")) {
            return true;
        }

        return false;
    }
}
