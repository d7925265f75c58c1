/*
 * Exposes face verification to WindVane pages through the verify action. The params string is
 * parsed by fastjson into a map. That map is passed to FaceVerifyHelper.requestVerifyPermission
 * together with a FaceVerifyCallback that wraps the page's callback, and the helper's result
 * reaches the page through that callback.
 */
package com.taobao.selvodor.dr.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.dr.helper.FaceVerifyHelper;

import java.util.Map;

/**
 * 人脸认证
 */
public class FaceVerifyPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Log.d("FaceVerifyWVPlugin", "action: " + action + ", params:" + params);
        if ("verify".equals(action)) {
            // The map cast is unchecked, so JSON values that are not strings reach the helper as
            // they are.
            Map<String, String> paramsMap = (Map) JSON.parse(params);
            FaceVerifyHelper.requestVerifyPermission(new FaceVerifyCallback(this, callback), paramsMap);
            return true;
        }
        return false;
    }
}
