/*
 * Dialog action that starts binding an Alipay account for the stored activity. It gives PayUtils a
 * result callback and a bound-account callback, and both hold this listener to reach its activity
 * and auth callback; the dialog itself is not dismissed here.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class BindAccountDialogListener implements DialogAction.OnActionClickListener {
    final FragmentActivity activity;
    final PayUtils.AuthCallback callback;

    BindAccountDialogListener(FragmentActivity activity, PayUtils.AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment ahDialogFragment, int i) {
        PayUtils.getInstance().bindAccount(activity, new BindAccountCallback(this), new ChangeAlipayDialogCallback(this));
    }
}
