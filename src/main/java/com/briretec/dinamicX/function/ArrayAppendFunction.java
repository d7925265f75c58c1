/*
 * Expression function that parses its first argument's text as a JSON array, appends every later
 * argument to it and returns the result.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 向json数组追加元素
 */
public class ArrayAppendFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        Object o = args[0];
        // With a single argument nothing is appended and it is returned unchanged, even when it is
        // null.
        if (args.length == 1) {
            return o;
        }

        // A null first argument, an empty one, or the text null starts from a new empty array.
        if (o == null || TextUtils.isEmpty(o.toString()) || TextUtils.equals("null", o.toString())) {
            o = new JSONArray();
        }

        try {
            // The array is parsed again from text, so any later arguments are added to the parsed
            // array, which is what gets returned.
            JSONArray json = JSONArray.parseArray(o.toString());
            for (int i = 1; i < args.length; i++) {
                json.add(args[i]);
            }
            return json;
        } catch (Exception e) {
            DxLogger.error("ah_arrayAppend", e.getMessage());
        }

        // After a parse failure, which has been logged, the first argument is returned, or the
        // empty array that replaced it.
        return o;
    }
}
