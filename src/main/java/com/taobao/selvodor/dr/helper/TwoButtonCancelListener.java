/*
 * Cancel action of the service-closed dialog: logs the click and dismisses the dialog without
 * calling the ConfirmCallback.
 */
package com.taobao.selvodor.dr.helper;

import android.util.Log;
import android.view.View;

import com.taobao.alijk.dr.view.TwoButtonDialog;

final class TwoButtonCancelListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    TwoButtonCancelListener(TwoButtonDialog twoButtonDialog) {
        this.dialog = twoButtonDialog;
    }

    @Override
    public void onClick(View view) {
        Log.d("openConsultPrescribe", "Click cancel");
        dialog.dismiss();
    }
}
