// Stand-in for the gateway WindVane plugin's answer (com.taobao.mtop.wvplugin.MtopResult): the page's callback,
// whether the call succeeded, and the answer's JSON (ret, data) with the api name of the request.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MtopResult {
    private final WVCallBackContext callback;
    private final boolean success;
    private final JSONObject json;

    public MtopResult(WVCallBackContext callback, String params, boolean success, String answer) {
        this.callback = callback;
        this.success = success;
        JSONObject parsed = answer == null ? null : JSON.parseObject(answer);
        this.json = parsed == null ? new JSONObject() : parsed;
        JSONObject request = params == null ? null : JSON.parseObject(params);
        if (request != null && request.getString("api") != null) {
            json.put("api", request.getString("api"));
            json.put("v", request.containsKey("v") ? request.getString("v") : "1.0");
        }
    }

    public WVCallBackContext getCallback() {
        return callback;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return json.toJSONString();
    }
}
