package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
    final AskVisitPrescribeEditActivity activity;

    ReloadOnDismissListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal of the dialog, whichever way it was closed.
        this.activity.reloadViews(true);
    }
}
