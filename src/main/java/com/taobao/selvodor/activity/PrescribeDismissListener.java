package com.taobao.selvodor.activity;

import android.content.DialogInterface;

/**
 * On any dismissal, turns sending back on; the dialog argument is not read.
 */
class PrescribeDismissListener implements DialogInterface.OnDismissListener {
    final RevisitPrescribeEditActivity activity;

    PrescribeDismissListener(RevisitPrescribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.setSendEnabled(true);
    }
}
