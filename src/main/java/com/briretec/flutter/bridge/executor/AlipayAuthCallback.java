package com.briretec.flutter.bridge.executor;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.pay.AlipayAuthHelper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Receives the Alipay authorization outcome and answers the pending Flutter result once: a JSON
 * object holding authCode when the status is 9000 and a non-empty auth_code is present, otherwise
 * the error ALIPAY_BIND_FAILED.
 */
class AlipayAuthCallback implements AlipayAuthHelper.AuthCallback{
    final MethodChannel.Result result;
    final AlipayBindExecutor outer;

    AlipayAuthCallback(AlipayBindExecutor outer, MethodChannel.Result result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onAuthResult(int resultStatus, String authResult, Bundle data) {
        // Stays false on every failure path (another status, a null bundle or an empty auth_code),
        // so all of them reach the single error reply below.
        boolean success = false;
        // resultStatus 为 9000 代表授权成功
        if (9000 == resultStatus) {
            // 获取授权返回的 auth_code
            if (data != null) {
                String authCode = data.getString("auth_code");
                if (!TextUtils.isEmpty(authCode)) {
                    success = true;

                    JSONObject resultData = new JSONObject();
                    resultData.put("authCode", authCode);
                    result.success(resultData);
                }
            }
        }
        if (!success) {
            result.error("ALIPAY_BIND_FAILED", "支付宝授权失败", "");
        }
    }
}
