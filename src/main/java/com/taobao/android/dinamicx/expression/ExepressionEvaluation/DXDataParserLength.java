/*
 * Implements length(x) for a String, a JSONArray or a JSONObject, returning the count as a decimal
 * string.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserLength extends DXAbsDinamicDataParser {

    /**
     * length(array)
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object returnValue = null;
        // Exactly one argument is required; a different count, or a value of any other type, falls
        // through to null.
        if (args != null && args.length == 1) {
            Object obj = args[0];
            if (obj instanceof String) {
                String str = (String) obj;
                // Counts UTF-16 chars, so "abc" gives "3".
                returnValue = String.valueOf(str.length());
            } else if (obj instanceof JSONArray) {
                JSONArray arr = (JSONArray) obj;
                returnValue = String.valueOf(arr.size());
            } else if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                // A JSONObject's size is its number of keys, so {"a":1,"b":2} gives "2".
                returnValue = String.valueOf(jsonObject.size());
            }
        }
        return returnValue;
    }
}
