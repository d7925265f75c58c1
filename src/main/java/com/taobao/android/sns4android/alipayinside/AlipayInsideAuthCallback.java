/*
 * Turns the result of an Alipay-inside OAuth request into SNSSignInListener calls. On success the
 * "authCode" entry becomes the token of an SNSSignInAccount; error 204 becomes onCancel, and any
 * other error becomes onError. The helper's resultUT gets T or F before the listener is checked,
 * so the outcome is recorded even when the listener is null.
 */
package com.taobao.android.sns4android.alipayinside;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.oauth.OauthCallback;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.Map;

class AlipayInsideAuthCallback implements OauthCallback {

    final AlipayInsideSignInHelper    helper;
    final SNSSignInListener      	  listener;
    final Activity                    activity;

    
    AlipayInsideAuthCallback(AlipayInsideSignInHelper helper, SNSSignInListener listener, Activity activity){
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String arg0, Map info) {
        helper.resultUT("Page_Extent_Alipay", "T");
        if(listener != null){
            SNSSignInAccount account = new SNSSignInAccount();
            // The map is untyped, so the value under "authCode" is cast to String; a missing key
            // leaves the token null.
            account.token = (String) info.get("authCode");
            account.snsType = AlipayInsideSignInHelper.SNS_TYPE;
            listener.onSucceed(activity, account);
        }
        
    }

    @Override
    public void onFail(String arg0, int errCode, String arg2) {
        helper.resultUT("Page_Extent_Alipay", "F");
        if(listener  != null){
            // 204 means the user cancelled the authorization
            if(errCode == 204){
                listener.onCancel(activity, AlipayInsideSignInHelper.SNS_TYPE);
            }else{
                // Every failure other than a cancel is reported with the fixed code 702 instead of
                // errCode. The message is loaded from the application context because this class
                // holds no Context of its own.
                listener.onError(activity, AlipayInsideSignInHelper.SNS_TYPE, 702,
                		DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }
}
