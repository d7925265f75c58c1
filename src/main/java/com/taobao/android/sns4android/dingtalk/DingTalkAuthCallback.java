/*
 * Converts the result of the DingTalk OAuth request started by DingTalkSignHelper.auth into
 * SNSSignInListener calls. On success the auth code becomes the token of an SNSSignInAccount, and
 * its ext map records the oauthType, chosen from the helper's isEa flag. On failure, code 904 is
 * treated as a cancel and every other code is reported as error 702. Each path first passes T or F
 * to the helper's resultUT.
 */
package com.taobao.android.sns4android.dingtalk;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.oauth.OauthCallback;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

class DingTalkAuthCallback implements OauthCallback {
    final DingTalkSignHelper     helper;
    final SNSSignInListener      listener;
    final Activity               activity;

    DingTalkAuthCallback(DingTalkSignHelper helper, SNSSignInListener listener, Activity activity){
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String arg0, Map info) {
        helper.resultUT("Page_Extent_DINGTALK", "T");
        
        SNSSignInAccount account = new SNSSignInAccount();
        account.token = (String) info.get("authCode");
        account.snsType = DingTalkSignHelper.SNS_TYPE;
        // ext holds a single oauthType entry: "client" when isEa is true, otherwise
        // "ding_talk_personal_app".
        HashMap<String, String> ext = new HashMap<String, String>();
        if (helper.isEa) {
            ext.put("oauthType", "client");
        } else {
            ext.put("oauthType", "ding_talk_personal_app");
        }
        account.ext = ext;

        
        if(listener != null){

            listener.onSucceed(activity, account);
        }
    }

    @Override
    public void onFail(String arg0, int errCode, String arg2) {
        helper.resultUT("Page_Extent_DINGTALK", "F");

        if(listener  != null){
            // 904 means the user cancelled the authorization
            if(errCode == 904){
                listener.onCancel(activity, DingTalkSignHelper.SNS_TYPE);
            }else{
                // The incoming errCode is dropped here, so every non-904 failure reaches the
                // listener as 702.
                listener.onError(activity, DingTalkSignHelper.SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }
}
