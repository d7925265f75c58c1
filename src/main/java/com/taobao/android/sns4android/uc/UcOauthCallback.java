/*
 * Maps the result of an OAuth request into the helper's sign-in listener under the sns type
 * "jiuyou". Both outcomes record a result event first. Success copies "accessToken" and "openId"
 * from the result map into an account. Failure always reports error code 702 with a localized
 * message.
 */
package com.taobao.android.sns4android.uc;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.oauth.OauthCallback;
import com.taobao.android.sns4android.R;

import java.util.Map;

class UcOauthCallback implements OauthCallback {

    final UCSignInHelper helper;

    final Activity activity;

    UcOauthCallback(UCSignInHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public void onSuccess(java.lang.String type, Map result) {

        helper.resultUT("Page_Extent_UC", "T");

        if(helper.snsSignInListener != null) {

            SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
            // If a listener is set and result is null, this throws NullPointerException; a missing
            // key leaves that field null.
            snsSignInAccount.token = (String)result.get("accessToken");

            snsSignInAccount.userId = (String)result.get("openId");
            snsSignInAccount.snsType = "jiuyou";

            helper.snsSignInListener.onSucceed(activity, snsSignInAccount);
        }
    }

    public void onFail(java.lang.String type, int code, java.lang.String msg) {

        helper.resultUT("Page_Extent_UC", "F");

        if(helper.snsSignInListener != null) {

            // The received code and msg are both discarded here, so callers cannot tell failure
            // causes apart.
            helper.snsSignInListener.onError(activity,
                  "jiuyou", 702,
                  DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
        }
    }
}
