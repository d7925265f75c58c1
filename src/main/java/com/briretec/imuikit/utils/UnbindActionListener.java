/*
 * Listener for the unbind dialog. Confirm asks PayUtils to unbind and rebind, using the activity
 * and callback held by the original BindActionListener, reached through BindResultListener. Cancel
 * fails that callback as user-cancelled.
 */
package com.briretec.imuikit.utils;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;
import com.briretec.imuikit.chat.LifecycleListener;

class UnbindActionListener implements LifecycleListener {
    final BindResultListener parent;

    UnbindActionListener(BindResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        PayUtils.getInstance().unbindAndRebindAccount(this.parent.parent.activity, this.parent.parent.callback);
    }

    @Override
    public void onStop() {
        this.parent.parent.callback.onAuthFailure(new AuthError("AUTH_ERROR_CODE_USER_CANCELED", "用户取消操作"));
    }
}
