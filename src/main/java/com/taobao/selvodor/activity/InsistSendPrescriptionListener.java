/*
 * Handles the insist-send button: it records the click under its tracking key, then runs the edit
 * activity's prescription check helper.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;

class InsistSendPrescriptionListener implements View.OnClickListener {
    final AskVisitPrescribeEditActivity activity;

    InsistSendPrescriptionListener(AskVisitPrescribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackSpmClick("insist_send_prescription", "a2ox2.13017708.insist_send_button.click");
        this.activity.checkPrescriptionHelper();
    }
}
