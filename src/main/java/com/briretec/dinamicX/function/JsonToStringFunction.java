/*
 * Turns the first template argument into text. A fastjson array or object becomes JSON text
 * through toJSONString, and any other value goes through its own toString. Missing arguments give
 * an empty string.
 */
package com.briretec.dinamicX.function;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class JsonToStringFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || arg.length == 0) {
            return "";
        }

        Object jsonObj = arg[0];
        if (jsonObj instanceof JSONArray) {
            return ((JSONArray)jsonObj).toJSONString();
        } else if (jsonObj instanceof JSONObject) {
            return ((JSONObject)jsonObj).toJSONString();
        } else {
            return jsonObj.toString();
        }
    }
}
