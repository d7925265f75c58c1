/*
 * Turns the result of a Honor OAuth login into calls on an SNSSignInListener. Success becomes an
 * SNSSignInAccount that carries the returned auth code, and failure becomes either a cancel or an
 * error. Each outcome is first recorded with signInHelper.resultUT under "Page_Extent_Honor", with
 * "T" for success and "F" for failure. The helper, listener and activity are fixed when the
 * callback is built, so results go back to the activity that started the login.
 */
package com.taobao.android.sns4android.honor;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.oauth.OauthCallback;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.Map;

/**
* 登陆回调
 */
class HonorAuthCallback implements OauthCallback {

    final HonorSignInHelper signInHelper;
    final SNSSignInListener listener;
    final Activity activity;

HonorAuthCallback(HonorSignInHelper helper, SNSSignInListener signInListener, Activity activity) {
        this.signInHelper = helper;
        this.listener = signInListener;
        this.activity = activity;
        }

@Override
public void onSuccess(String type,Map result) {
        signInHelper. resultUT("Page_Extent_Honor", "T");
        SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
        // The token is read from the "authCode" key because auth asks with onlyAuthCode=1; if the
        // key is missing, the token is null.
        snsSignInAccount.token = (String)result.get("authCode");
        snsSignInAccount.snsType = signInHelper.SNS_TYPE;
        // With a null listener, the tracking call is the only effect of a success.
        if(this.listener !=null){
        this.listener.onSucceed(this.activity ,snsSignInAccount);
        }
        }

@Override
public void onFail(String type,int code ,String message) {
        signInHelper. resultUT("Page_Extent_Honor", "F");
        if(this.listener!=null){
        if(code == 1004){//取消，单独回调，不当作失败处理
            this.listener.onCancel(this.activity ,signInHelper.SNS_TYPE);
        }else{
            // Any code other than 1004 is reported as error 702 with a generic localized failure
            // text, and the platform's own code and message are dropped.
            this.listener.onError(this.activity ,signInHelper.SNS_TYPE,702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
        }
        }
        }
}
