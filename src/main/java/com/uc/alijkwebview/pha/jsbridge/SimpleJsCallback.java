/*
 * Adapts the PHA bridge's result callback to a WindVane callback context. a(Object) casts the
 * value to a JSONObject and resolves, and b(Object) casts it to a String and rejects. Both answer
 * the JavaScript caller only when a context exists.
 */
package com.uc.alijkwebview.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;

class SimpleJsCallback implements com.taobao.pha.core.jsbridge.a_2.a_3 {
    final PHABridgePlugin host;
    final WVCallBackContext callbackContext;

    SimpleJsCallback(PHABridgePlugin host, WVCallBackContext callbackContext) {
        this.host = host;
        this.callbackContext = callbackContext;
    }

    @Override // com.taobao.pha.core.jsbridge.a_2.a_3
    public void a(Object obj) {
        // A null result casts without error and reaches the payload-free success branch in
        // resolve.
        resolve((JSONObject) obj);
    }

    @Override // com.taobao.pha.core.jsbridge.a_2.a_3
    public void b(Object obj) {
        reject((String) obj);
    }

    public void resolve(JSONObject result) {
        if (callbackContext != null) {
            // A null result still counts as success and gets an empty success reply, not an error.
            if (result != null) {
                callbackContext.success(result.toString());
            } else {
                callbackContext.success();
            }
        }
    }

    public void reject(String error) {
        if (callbackContext != null) {
            callbackContext.error(error);
        }
    }
}
