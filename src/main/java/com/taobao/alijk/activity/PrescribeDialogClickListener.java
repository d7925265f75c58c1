package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AskVisitPrescribeEditActivity;
import android.content.DialogInterface;

public class PrescribeDialogClickListener implements DialogInterface.OnClickListener {
    final AskVisitPrescribeEditActivity activity;

    public PrescribeDialogClickListener(AskVisitPrescribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loading mask shows before the send; which is ignored, so any button runs both steps.
        activity.beginAudioUpload();
        activity.sendRevisitPrescribe(true);
    }
}
