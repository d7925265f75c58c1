/*
 * Dialog button handler on the prescription detail page: whatever button index is passed, it
 * starts the audio upload and then asks consultBusiness to return the prescription identified by
 * rxNo.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class ReturnPrescribeClickListener implements DialogInterface.OnClickListener {

    final RevisitPrescribeDetailActivity activity;

    ReturnPrescribeClickListener(RevisitPrescribeDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.beginAudioUpload();
        activity.consultBusiness.returnPrescribe(activity.rxNo);
    }
}
