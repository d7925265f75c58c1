/*
 * Passes HuaweiService results to the listener stored on the HuaweiSignInHelper that started the
 * login. On success it builds an SNSSignInAccount whose token is the "accessToken" entry. On
 * failure it passes the service's code and message through unchanged. The listener is read from
 * the helper when the callback runs, not captured when the callback is built.
 */
package com.taobao.android.sns4android.huawei;

import android.app.Activity;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.model.SNSSignInAccount;

import java.util.Map;

/**
* 华为登陆回调
 */
class HuaweiAuthCallback implements CommonDataCallback {

    final HuaweiSignInHelper signInHelper ;
    final Activity activity;
    HuaweiAuthCallback(HuaweiSignInHelper helper, Activity activity) {
        this.signInHelper = helper;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, String> result) {
        // A null result map is ignored, so in that case the listener gets neither a success nor an
        // error.
        if (result != null) {
            SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
            snsSignInAccount.snsType = signInHelper.SNS_TYPE;
            snsSignInAccount.token = result.get("accessToken");
            if (signInHelper.snsSignInListener != null) {
                signInHelper.snsSignInListener.onSucceed(activity, snsSignInAccount);
            }
        }
    }

    /**
     *
     * @param code message对应code
     * @param message 错误提示
     */
    @Override
    public void onFail(int code, String message) {
        // No cancel case is picked out here, so every failure reaches onError.
        if (signInHelper.snsSignInListener != null) {
            signInHelper.snsSignInListener.onError(activity,signInHelper.SNS_TYPE,code,message);
        }
    }
}
