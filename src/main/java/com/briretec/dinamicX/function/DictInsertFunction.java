/*
 * Expression function that puts a key and a value into a JSONObject passed as the first argument,
 * changing that same object and returning it.
 */
package com.briretec.dinamicX.function;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * json对象添加KV
 */
public class DictInsertFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        Object o = args[0];
        try {
            // A first argument that is not a JSONObject comes back unchanged. Fewer than three
            // arguments or a key that is not a String throw inside the try, are logged, and also
            // return the first argument.
            if (o instanceof JSONObject) {
                JSONObject json = (JSONObject) o;
                json.put((String) args[1], args[2]);
                return json;
            }
        } catch (Exception e) {
            DxLogger.error("ah_dictInsert", e.getMessage());
        }

        return o;
    }
}
