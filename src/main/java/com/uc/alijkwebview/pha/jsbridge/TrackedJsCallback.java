/*
 * Replies to JavaScript the same way SimpleJsCallback does, then makes one extra call per outcome.
 * Both resolve and reject pass the controller, a "module.method" label, the call params and the
 * error to a_2.a, with null as the error on success.
 */
package com.uc.alijkwebview.pha.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;

class TrackedJsCallback implements com.taobao.pha.core.jsbridge.a_2.a_3 {
    final PHABridgePlugin host;
    final WVCallBackContext callbackContext;
    final com.taobao.pha.core.controller.a_2 controller;
    /**
     * The label joins moduleName and methodName with a dot; for example, "storage" and "get" give
     * "storage.get".
     */
    final String moduleName;
    final String methodName;
    final JSONObject params;

    TrackedJsCallback(PHABridgePlugin host, WVCallBackContext callbackContext, com.taobao.pha.core.controller.a_2 controller, String moduleName, String methodName, JSONObject params) {
        this.host = host;
        this.callbackContext = callbackContext;
        this.controller = controller;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.params = params;
    }

    @Override // com.taobao.pha.core.jsbridge.a_2.a_3
    public void a(Object obj) {
        resolve((JSONObject) obj);
    }

    @Override // com.taobao.pha.core.jsbridge.a_2.a_3
    public void b(Object obj) {
        reject((String) obj);
    }

    public void resolve(JSONObject result) {
        if (callbackContext != null) {
            if (result != null) {
                callbackContext.success(result.toString());
            } else {
                callbackContext.success();
            }
        }
        // This call runs even when callbackContext is null, with null in the error slot.
        com.taobao.pha.core.k.a_2.a(controller, moduleName + "." + methodName, params, null);
    }

    public void reject(String error) {
        if (callbackContext != null) {
            callbackContext.error(error);
        }
        // This is the same call as in resolve but with the error string instead of null, so the
        // two outcomes differ only in the last argument.
        com.taobao.pha.core.k.a_2.a(controller, moduleName + "." + methodName, params, error);
    }
}
