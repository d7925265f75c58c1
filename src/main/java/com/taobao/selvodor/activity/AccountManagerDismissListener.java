package com.taobao.selvodor.activity;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

/**
 * Dismisses the dialog fragment whose action was clicked, for any action index, so a single
 * instance can serve every close button of a dialog on the account manager screen.
 */
class AccountManagerDismissListener implements DialogAction.OnActionClickListener {
    final AHAccountManagerActivity activity;

    AccountManagerDismissListener(AHAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment fragment, int index) {
        fragment.dismiss();
    }
}
