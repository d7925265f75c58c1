/*
 * Dismiss action of the protocol dialog: closes it without calling any ConfirmCallback, unlike
 * QualificationConfirmListener.
 */
package com.taobao.selvodor.dr.helper;

import android.view.View;

import com.taobao.alijk.dr.view.PrescribeProtocolDialog;

final class QualificationDismissListener implements View.OnClickListener {
    final PrescribeProtocolDialog dialog;

    QualificationDismissListener(PrescribeProtocolDialog prescribeProtocolDialog) {
        this.dialog = prescribeProtocolDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
