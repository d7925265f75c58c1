package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {

    final RevisitPrescribeEditActivity activity;

    ResultDismissListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the dialog in any way turns sending back on; its continue button goes on by itself.
        activity.setSendEnabled(true);
    }
}
