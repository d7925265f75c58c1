/*
 * Dialog button listener. Any button it is attached to starts face verification on the host
 * activity, and the button index passed in is ignored.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final AskVisitPrescribeEditActivity activity;

    DialogConfirmClickListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.startFaceVerify();
    }
}
