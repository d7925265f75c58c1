package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class RiskDismissListener implements DialogInterface.OnDismissListener {

    final RevisitPrescribeEditActivity activity;

    RiskDismissListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the risk dialog in any way turns sending back on; its send button sends by itself.
        activity.setSendEnabled(true);
    }
}
