/*
 * Connects the bind dialog's buttons to the payment flow. Confirm records the choice and starts
 * bindAccount with a BindResultListener. Cancel records the choice and fails the caller's callback
 * as user-cancelled.
 */
package com.briretec.imuikit.utils;

import android.app.Activity;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;
import com.briretec.imuikit.chat.LifecycleListener;

class BindActionListener implements LifecycleListener {
    final AlipayBindHelper owner;
    final String source;
    final Activity activity;
    final PayUtils.AuthCallback callback;

    BindActionListener(AlipayBindHelper owner, String source, Activity activity, PayUtils.AuthCallback callback) {
        this.owner = owner;
        this.source = source;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        this.owner.trackChoice(this.source, "");
        // BindResultListener keeps this listener, so a later already-bound report can still reach
        // the owner, activity and callback.
        PayUtils.getInstance().bindAccount(this.activity, this.callback, new BindResultListener(this));
    }

    @Override
    public void onStop() {
        this.owner.trackChoice(this.source, "");
        this.callback.onAuthFailure(new AuthError("AUTH_ERROR_CODE_USER_CANCELED", "用户取消操作"));
    }
}
