/*
 * Dialog button handler that logs the user out, dismisses the dialog and closes the web view
 * screen, in that order.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.content.DialogInterface;

class EnterWebviewExitDialogListener implements DialogInterface.OnClickListener {
    final EnterWebviewActivity activity;

    EnterWebviewExitDialogListener(EnterWebviewActivity enterWebviewActivity) {
        activity = enterWebviewActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.loginHelper.logout((Context) null);
        // Dismissing before finish() closes the dialog before its activity goes away.
        dialoginterface.dismiss();
        activity.finish();
    }
}
