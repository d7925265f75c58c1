package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class AssistantDismissListener implements DialogInterface.OnDismissListener {

    final RevisitPrescribeEditActivity activity;

    AssistantDismissListener(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismissing the assistant dialog in any way turns sending back on; its continue button goes on by itself.
        activity.setSendEnabled(true);
    }
}
