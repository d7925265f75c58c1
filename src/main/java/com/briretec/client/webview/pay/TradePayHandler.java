/*
 * Starts a trade payment from a bridge call. It first checks that the payment SDK class is
 * present, then validates the JSON params, then hands a pay request and a result callback to
 * PayUtils. The same availability flag guards forwarding of activity results to PayUtils.
 */
package com.briretec.client.webview.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.pay.PayUtils;
import com.taobao.login4android.Login;

import java.util.Map;

public class TradePayHandler {

    /**
     * Set once in the static initializer by probing for the PayUtils class, so calls into it are
     * skipped when the class is absent.
     */
    private static boolean sdkAvailable;

    static {
        try {
            Class.forName("com.briretec.client.pay.PayUtils");
            sdkAvailable = true;
        } catch (ClassNotFoundException e) {
            sdkAvailable = false;
        }
    }

    /**
     * Forwards an activity result Intent to PayUtils, and ignores it when the SDK class is
     * missing.
     */
    public static void onAlipayResult(Intent data) {
        if (sdkAvailable) {
            PayUtils.onAlipayResult(data);
        }
    }

    /**
     * params is a JSON object carrying "tradeNO" and/or "signStr".
     */
    public static void tradePay(Context context, String params, WVCallBackContext callbackContext) {

        if (!sdkAvailable) {
            // RET_CLOSED tells the page the SDK is unavailable, unlike the bare error sent for bad
            // params.
            callbackContext.error(WVResult.RET_CLOSED);
            return;
        }

        Map<String, String> bizData = JSON.parseObject(params, Map.class);
        // Null params, params that parse to null, or an empty object all end with an error reply.
        if (bizData == null || bizData.isEmpty()) {
            callbackContext.error();
            return;
        }
        String tradeNo = bizData.get("tradeNO");
        String signStr = bizData.get("signStr");
        // Either field alone is enough; for example, params with only signStr still proceed with a
        // null trade number.
        if (TextUtils.isEmpty(tradeNo) && TextUtils.isEmpty(signStr)) {
            callbackContext.error();
            return;
        }

        // Payment needs an Activity; other contexts get no reply.
        if (context instanceof Activity) {
            PayUtils.PayRequest payRequest = new PayUtils.PayRequest(tradeNo, Login.getSid());
            payRequest.setSignStr(signStr);
            PayUtils.pay((Activity) context, payRequest, new AlipayResultCallback(callbackContext));
        }
    }


}
