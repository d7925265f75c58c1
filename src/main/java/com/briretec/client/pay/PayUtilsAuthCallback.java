/*
 * Handles the raw authorization result. Code 9000 with non-null data goes on to bind the Alipay
 * account from that data. Any other code, or missing data, is reported to PayUtils as an auth
 * failure and logged with the code and message.
 */
package com.briretec.client.pay;

import android.os.Bundle;

import com.briretec.client.pay.callback.PayCallback;
import com.taobao.diandian.util.LogFacade;

class PayUtilsAuthCallback implements PayCallback {
    final PayUtils payUtils;

    PayUtilsAuthCallback(PayUtils payUtils) {
        this.payUtils = payUtils;
    }

    @Override
    public void onResult(int resultCode, String resultInfo, Bundle data) {
        if (9000 == resultCode && data != null) {
            // success
            payUtils.bindAlipayAccount(data);
            LogFacade.warn("PayUtils", "Auth success");
        } else {
            // failure
            payUtils.authFailed(new AuthError("AUTH_ERROR_CODE_AUTH_FAILED", "授权失败"), true);
            LogFacade.error("PayUtils", "Auth failed resultCode: " + resultCode + " | resultInfo: " + resultInfo);
        }
    }
}
