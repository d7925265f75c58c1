package com.taobao.selvodor.activity;

import android.content.DialogInterface;

/**
 * On any dismissal, calls access$4800 on the activity with true; the dialog argument is not read.
 */
class PrescribeDismissListener implements DialogInterface.OnDismissListener {
    final RevisitPrescribeEditActivity activity;

    PrescribeDismissListener(RevisitPrescribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RevisitPrescribeEditActivity.access$4800(this.activity, true);
    }
}
