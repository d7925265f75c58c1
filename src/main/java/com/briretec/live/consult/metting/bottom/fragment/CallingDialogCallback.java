/*
 * Handles the two buttons of a confirmation dialog shown during an incoming call. Confirming asks
 * the fragment's RTC engine to refuse the join, and RefuseJoinCallback handles the outcome.
 * Cancelling only closes this dialog.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.dialog.TwoButtonDialog;

class CallingDialogCallback implements DialogActionListener {
    final LiveConsultOnCallingDialogFragment fragment;
    final TwoButtonDialog dialog;

    CallingDialogCallback(LiveConsultOnCallingDialogFragment fragment, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // With no engine, confirming sends no refusal request at all.
        if (fragment.rtcEngine != null) {
            fragment.rtcEngine.refuseJoin(new RefuseJoinCallback(this));
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
