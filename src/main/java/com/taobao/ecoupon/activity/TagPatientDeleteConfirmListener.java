/*
 * Confirm button handler for the patient delete dialog that calls beginAudioUpload, then asks the
 * tag patient presenter to remove the patient with the long-pressed row ID, cast to int.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.ecoupon.presenter2.TagPatientPresenter;

class TagPatientDeleteConfirmListener implements DialogInterface.OnClickListener {
    final long itemId;
    final TagPatientLongClickListener listener;

    TagPatientDeleteConfirmListener(TagPatientLongClickListener tagpatientlongclicklistener, long l) {
        listener = tagpatientlongclicklistener;
        itemId = l;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        listener.activity.beginAudioUpload();
        ((TagPatientPresenter) listener.activity.getPresenter()).removePatient((int) itemId);
    }
}
