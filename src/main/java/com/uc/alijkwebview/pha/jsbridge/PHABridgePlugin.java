package com.uc.alijkwebview.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The PHA page's bridge object (PHAJSBridge / PHABridge): a call ("module.method" with its JSON
 * params) goes to the PHA container's bridge, which hands it to the module's handler; the answer
 * goes back to the page.
 */
public class PHABridgePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        JSONObject json;
        try {
            json = params == null || params.length() == 0 ? new JSONObject() : JSON.parseObject(params);
        } catch (Exception e) {
            callback.error(WVResult.RET_PARAM_ERR);
            return true;
        }
        com.taobao.pha.core.jsbridge.a_2.a(mContext, action, json, new SimpleJsCallback(this, callback));
        return true;
    }
}
