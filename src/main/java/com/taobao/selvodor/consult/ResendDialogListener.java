/*
 * Sends the resend request when the resend confirmation dialog reports a click, for any button
 * index.
 */
package com.taobao.selvodor.consult;

import android.content.DialogInterface;

class ResendDialogListener implements DialogInterface.OnClickListener {

    final IllnessHistoryHandler owner;

    ResendDialogListener(IllnessHistoryHandler act) {
        owner = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.resendPrescription();
    }
}
