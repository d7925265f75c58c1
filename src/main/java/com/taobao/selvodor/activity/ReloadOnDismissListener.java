/*
 * Dismiss listener that holds the host activity. Closing the dialog it is set on calls
 * setSendEnabled(true) on that activity and touches no other state.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
    final AskVisitPrescribeEditActivity activity;

    ReloadOnDismissListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // Every dismissal, whichever way, turns sending back on.
        this.activity.setSendEnabled(true);
    }
}
