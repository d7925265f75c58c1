/*
 * Handles the same login outcomes as the listener-based callback, recording "T" or "F" first and
 * then reporting success, cancel or error. The difference is that it reads the listener from the
 * helper's snsSignInListener field each time a callback fires. So a listener set or cleared on the
 * helper after this object is built still takes effect.
 */
package com.taobao.android.sns4android.taobao3;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.callback.LoginCallback;
import com.ali.user.open.session.Session;
import com.taobao.android.sns4android.R;

class TaobaoLoginCallback implements LoginCallback {

    final TaobaoSignInHelper helper;

    final Activity activity;

    TaobaoLoginCallback(TaobaoSignInHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public void onSuccess(Session session) {

        helper.resultUT("Page_Extent_Taobao", "T");

        // This field is read again on each use, so it must not be cleared by another thread
        // between this check and the call below.
        if(helper.snsSignInListener != null) {
            // With a null session, success is still recorded but no callback is made.
            if(session != null){
                SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.token = session.topAuthCode;
                snsSignInAccount.snsType = TaobaoSignInHelper.SNS_TYPE;
                helper.snsSignInListener.onSucceed(activity, snsSignInAccount);
            }
        }

    }

    @Override
    public void onFailure(int code, String msg) {

        helper.resultUT("Page_Extent_Taobao", "F");

        if (helper.snsSignInListener != null) {
            // 10003 and 10004 mean the user closed or cancelled the authorization
            if(code == 10003 || code == 10004) {
                helper.snsSignInListener.onCancel(activity, TaobaoSignInHelper.SNS_TYPE);
            }else{
                // The received code is kept while msg is dropped in favour of the localized
                // auth-failure text.
                helper.snsSignInListener.onError(activity,
                        TaobaoSignInHelper.SNS_TYPE, code,
                        DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }



}
