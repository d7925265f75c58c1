/*
 * Receives the result of the account-binding authorization for AHAccountManagerActivity. On
 * success it refreshes the login state and calls getUserInfo on the object that refreshLoginState
 * returns; on failure it logs the error code and error text under pageName.
 */
package com.taobao.selvodor.activity;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;
import com.taobao.diandian.util.LogFacade;

class PayAccountCallback implements PayUtils.AuthCallback {

    final AHAccountManagerActivity activity;

    PayAccountCallback(AHAccountManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAuthSuccess() {
        activity.refreshLoginState().getUserInfo();
    }

    @Override
    public void onAuthFailure(AuthError error) {
        LogFacade.error(activity.pageName, "bindAccount failed: " + error.getCode()
                + " | " + error.getErrorInfo());
    }
}
