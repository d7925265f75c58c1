/*
 * Cancel button of the delete-diagnosis confirmation. It only closes the dialog and leaves the
 * tags and the diagnosis list unchanged.
 */
package com.taobao.alijk.view;

import android.content.DialogInterface;

class DiagnosisDeleteCancelListener implements DialogInterface.OnClickListener {

    final DiagnosisDeleteClickListener parent;

    DiagnosisDeleteCancelListener(DiagnosisDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
