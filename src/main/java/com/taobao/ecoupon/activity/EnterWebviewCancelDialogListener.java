/*
 * Dialog button handler that only dismisses the dialog, leaving the web view screen and its login
 * state unchanged.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class EnterWebviewCancelDialogListener implements DialogInterface.OnClickListener {
    final EnterWebviewActivity activity;

    EnterWebviewCancelDialogListener(EnterWebviewActivity enterWebviewActivity) {
        activity = enterWebviewActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
