/*
 * Click listener that only dismisses the protocol dialog it was built with.
 */
package com.briretec.consult.helper;

import android.view.View;

import com.briretec.consult.dialog.PrescribeProtocolDialog;

final class DismissClickListener implements View.OnClickListener {
    final PrescribeProtocolDialog dialog;

    DismissClickListener(PrescribeProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
