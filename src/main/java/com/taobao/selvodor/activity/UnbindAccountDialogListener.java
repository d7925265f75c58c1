/*
 * Starts unbinding when the confirm action is pressed: with a non-blank bound phone it opens a
 * code dialog wired to the verify listener, otherwise it shows a non-cancelable message dialog
 * whose only button closes it.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;
import com.taobao.alijk.view.VerifyCodeDialog;

class UnbindAccountDialogListener implements DialogAction.OnActionClickListener {
    final AHAccountManagerActivity parent;
    final View view;

    UnbindAccountDialogListener(AHAccountManagerActivity parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment fragment, int index) {
        // Each link in the chain is null-checked in order, and a whitespace-only phone counts as
        // missing.
        if (this.parent.accountData != null && this.parent.accountData.model != null && this.parent.accountData.model.phone != null && !TextUtils.isEmpty(this.parent.accountData.model.phone.trim())) {
            VerifyCodeDialog.show3(this.parent.getActivity(), this.parent.accountData.model.phone, 4, new UnbindVerifyCodeListener(this));
        } else {
            (new AHDialogFragment.MessageDialogBuilder(this.view.getContext())).setTitle("手机号验证失败").setMessage("您的账户未绑定手机号，请联系客户沟通").setCancelable(false).setCanceledOnTouchOutside(false).addAction("确定", 0, new AccountDialogDismissListener(this)).show(this.parent.getSupportFragmentManager());
        }

        // The confirm dialog closes in both branches, after the next dialog has been shown.
        fragment.dismiss();
    }
}
