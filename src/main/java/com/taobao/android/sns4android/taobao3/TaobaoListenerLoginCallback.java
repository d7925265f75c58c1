/*
 * Turns the outcome of an account login into calls on a sign-in listener given at construction.
 * Each outcome first records a result event through the helper, "T" for success and "F" for
 * failure. Then, only if a listener is present, a success passes the session's auth code on as the
 * token, and a failure becomes a cancel or an error.
 */
package com.taobao.android.sns4android.taobao3;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.callback.LoginCallback;
import com.ali.user.open.session.Session;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInListener;

class TaobaoListenerLoginCallback implements LoginCallback {

    final TaobaoSignInHelper helper;

    /**
     * This listener is fixed at construction and may be null, in which case only the result event
     * is recorded.
     */
    final SNSSignInListener listener;

    final Activity activity;

    TaobaoListenerLoginCallback(TaobaoSignInHelper helper, SNSSignInListener listener, Activity activity) {
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
    }

    public void onSuccess(Session session) {

        helper.resultUT("Page_Extent_Taobao", "T");

        if(listener != null) {
            // A null session is dropped without notice: success has already been recorded, but the
            // listener hears nothing.
            if(session != null){
                SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                snsSignInAccount.token = session.topAuthCode;
                snsSignInAccount.snsType = TaobaoSignInHelper.SNS_TYPE;
                listener.onSucceed(activity, snsSignInAccount);
            }
        }

    }

    @Override
    public void onFailure(int code, String msg) {

        helper.resultUT("Page_Extent_Taobao", "F");

        if (listener != null) {
            // 10003 and 10004 mean the user closed or cancelled the authorization
            if(code == 10003 || code == 10004) {
                listener.onCancel(activity, TaobaoSignInHelper.SNS_TYPE);
            }else{
                // Every other code is passed through as the error code, but msg is replaced by a
                // fixed localized failure text.
                listener.onError(activity,
                        TaobaoSignInHelper.SNS_TYPE, code,
                        DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }

    }

}
