/*
 * Receives the already-bound account from PayUtils and shows the unbind dialog in the original
 * activity. The UnbindActionListener it passes reaches back through this object to the caller's
 * callback.
 */
package com.briretec.imuikit.utils;

import android.app.Dialog;

import com.briretec.client.pay.PayUtils;

class BindResultListener implements PayUtils.BoundAccountCallback {
    final BindActionListener parent;

    BindResultListener(BindActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBound(String account) {
        Dialog dialog = this.parent.owner.createUnbindDialog(this.parent.activity, account, new UnbindActionListener(this));
        dialog.show();
    }
}
