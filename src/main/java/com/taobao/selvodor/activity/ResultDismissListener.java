package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {

    final RevisitPrescribeEditActivity activity;

    ResultDismissListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the dialog in any way sends the prescription with true.
        activity.sendPrescribe(true);
    }
}
