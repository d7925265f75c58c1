/*
 * Turns the result of an Alipay OAuth request into SNSSignInListener calls. onSuccess wraps the
 * returned auth code in an SNSSignInAccount tagged with Alipay3SignInHelper.SNS_TYPE, and onFail
 * maps the error code to either a cancel or an error. Both paths first pass a T or F flag to the
 * helper's resultUT, even when no listener is set.
 */
package com.taobao.android.sns4android.alipay3;

import android.app.Activity;
import android.content.Context;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.oauth.OauthCallback;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.Map;

class Alipay3AuthCallback implements OauthCallback {
    final Alipay3SignInHelper    helper;
    final SNSSignInListener      listener;
    final Activity               activity;
    /**
     * Used only to load the localized failure message in onFail; the listener receives the
     * activity instead.
     */
    final Context                context;
    
    Alipay3AuthCallback(Alipay3SignInHelper helper, SNSSignInListener listener, Activity activity, Context context){
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(String arg0, Map info) {
        helper.resultUT("Page_Extent_Alipay", "T");
        if(listener != null){
            SNSSignInAccount account = new SNSSignInAccount();
            account.token = (String) info.get("authCode");
            account.snsType = Alipay3SignInHelper.SNS_TYPE;
            listener.onSucceed(activity, account);
        }
        
    }

    @Override
    public void onFail(String arg0, int errCode, String arg2) {
        helper.resultUT("Page_Extent_Alipay", "F");
        if(listener  != null){
            // 204 means the user cancelled the authorization
            if(errCode == 204){
                listener.onCancel(activity, Alipay3SignInHelper.SNS_TYPE);
            }else{
                // Passes errCode through unchanged, so the listener sees the code the OAuth layer
                // reported.
                listener.onError(activity, Alipay3SignInHelper.SNS_TYPE, errCode, context.getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }
    
}
