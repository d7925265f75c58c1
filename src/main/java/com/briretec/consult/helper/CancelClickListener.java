/*
 * Click listener that writes a debug line under a fixed tag and dismisses the two-button dialog it
 * was built with.
 */
package com.briretec.consult.helper;

import android.util.Log;
import android.view.View;

import com.briretec.consult.dialog.TwoButtonDialog;

final class CancelClickListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    CancelClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("openConsultPrescribe", "Click cancel");
        dialog.dismiss();
    }
}
