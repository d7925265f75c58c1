/*
 * Relays a face-verification result to a WindVane JavaScript callback. FaceVerifyPlugin creates
 * one for each verify call. The helper's result map is turned into a JSON string and sent through
 * success or error, depending on which method the helper calls.
 */
package com.taobao.selvodor.dr.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.selvodor.dr.helper.FaceVerifyHelper;

import java.util.Map;

import org.json.JSONObject;

class FaceVerifyCallback implements FaceVerifyHelper.VerifyCallback {
    final FaceVerifyPlugin plugin;
    final WVCallBackContext callback;

    FaceVerifyCallback(FaceVerifyPlugin plugin, WVCallBackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Map map) {
        JSONObject result = new JSONObject(map);
        callback.success(result.toString());
    }

    @Override
    public void onFailure(Map map) {
        JSONObject result = new JSONObject(map);
        callback.error(result.toString());
    }
}
