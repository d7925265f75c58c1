/*
 * Dialog action handler that, on an action click, asks the PayUtils singleton to unbind and rebind
 * the account for the activity held by an UnbindAccountCallback, then closes the dialog.
 */
package com.taobao.selvodor.activity;

import androidx.annotation.NonNull;

import com.briretec.client.pay.PayUtils;
import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;
import com.taobao.alijk.activity.UnbindAccountCallback;

public class BindAccountDialogListener implements DialogAction.OnActionClickListener{
    final UnbindAccountCallback activity;

    public BindAccountDialogListener(UnbindAccountCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment dialog, int position) {
        // The position is never checked, so every action button triggers the rebind before
        // dismissal.
        PayUtils.getInstance().unbindAndRebindAccount(activity.activity.getActivity(), activity.activity.getBindCallback());
        dialog.dismiss();
    }
}
