/*
 * Turns payment results into JSON replies for a JavaScript bridge call, each carrying a resultCode
 * field.
 */
package com.briretec.client.webview.pay;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.pay.PayUtils;

final class AlipayResultCallback implements PayUtils.PayCallback {
    final WVCallBackContext callContext;

    AlipayResultCallback(WVCallBackContext callContext) {
        this.callContext = callContext;
    }

    @Override
    public void onSuccess2(String tradeNo) {
        // A successful payment always reports resultCode 9000, and the trade number passed in is
        // not included.
        JSONObject successData = JSONObject.parseObject("{}");
        successData.put("resultCode", "9000");
        callContext.success(successData.toString());
    }

    @Override
    public void onFailure(String resultCode, String msg) {
        JSONObject failureData = JSONObject.parseObject("{}");
        failureData.put("resultCode", resultCode);
        // Result code 6001 goes to the page through success rather than error, so the page sees it
        // on its success path; every other code goes to error.
        if ("6001".equals(resultCode)) {
            callContext.success(failureData.toString());
        } else {
            callContext.error(failureData.toString());
        }
    }
}
