package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class AssistantDismissListener implements DialogInterface.OnDismissListener {

    final RevisitPrescribeEditActivity activity;

    AssistantDismissListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the assistant dialog in any way sends the prescription with true.
        activity.sendPrescribe(true);
    }
}
