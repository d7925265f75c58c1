/*
 * Null-tolerant helpers around fastjson's JSONObject and JSON that return null, a default or false
 * instead of throwing. Key lookups log caught exceptions through DxLogger; parsing and cloning
 * print the stack trace, and conversion does both.
 */
package com.briretec.dinamicX.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {

    public static JSONArray getJsonArray(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            // If reading the key throws, the message is logged and null is returned.
            jsonArray = json.getJSONArray(key);
        } catch (Exception e) {
            DxLogger.error("JsonUtils", e.getMessage());
        }
        return jsonArray;
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = json.getJSONObject(key);
        } catch (Exception e) {
            DxLogger.error("JsonUtils", e.getMessage());
        }
        return jsonObject;
    }

    @Deprecated
    public static <T> T getValue(JSONObject json, String key, T def) {
        if (json == null) {
            return null;
        }
        T value = def;
        try {
            value = (T) json.get(key);
        } catch (Exception e) {
            DxLogger.error("JsonUtils", e.getMessage());
        }
        return value;
    }

    /**
     * Returns def when json is null, when the key is missing or holds null, or when the value is
     * not a valueClass instance (Class.cast throws, which is logged); e.g. an Integer 5 read as
     * String gives def.
     */
    public static <T> T getTypedValue(JSONObject json, String key, Class<T> valueClass, T def) {
        if (json == null) {
            return def;
        }

        T value = def;
        try {
            value = valueClass.cast(json.get(key));
        } catch (Exception exception) {
            DxLogger.error("JsonUtils", exception.getMessage());
        }

        if (value == null) {
            value = def;
        }

        return value;
    }

    public static <T> T toJavaObject(Class<T> clazz, JSONObject json) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return json.toJavaObject(clazz);
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("JsonUtils", e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for null or empty text and for text that fails to parse; otherwise the
     * JSON.parse result, such as a JSONObject for object text or a JSONArray for array text.
     */
    public static Object parseJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        Object obj = null;
        try {
            obj = JSON.parse(jsonString);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return obj;
    }

    public static boolean containsKey(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return false;
        }

        return jsonObject.containsKey(key);
    }

    /**
     * Copies by writing the object to a JSON string and parsing it back, so nested objects are not
     * shared with the source; returns null if that fails.
     */
    public static JSONObject cloneJson(JSONObject object) {
        if (object == null) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(object.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
