/*
 * Static fastjson wrappers that swallow exceptions: an int lookup that falls back to a default,
 * and a parse that returns null on bad input.
 */
package com.briretec.client.uitils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonHelper {

    private static final String TAG="t";

    private JsonHelper(){}

    public static int getIntOrDefault(JSONObject jobj, String jKey, int defVal) {
        int res;

        // defVal is returned only when the lookup throws, for instance when jobj is null.
        try {
            res = jobj.getIntValue(jKey);
        } catch (Exception e) {
            res = defVal;
        }

        return res;
    }

    @Nullable
    public static JSONObject parseJsonObject(String key) {
        JSONObject object = null;
        try {
            object = JSON.parseObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
