// Stand-in for the ability kit's parameters of one ability run (a JSON object).
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class m {
    private final JSONObject params;

    public m(JSONObject params) {
        this.params = params == null ? new JSONObject() : params;
    }

    /** All parameters. */
    public JSONObject c() {
        return params;
    }

    /** One parameter as it was given. */
    public Object c(String key) {
        return params.get(key);
    }

    /** One parameter as text, null when missing. */
    public String b(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** One parameter as an object, null when missing or not an object. */
    public JSONObject a(String key) {
        Object value = params.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return JSONObject.parseObject((String) value);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
