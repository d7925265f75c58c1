/*
 * Cancel button handler for the patient delete dialog; it only dismisses the dialog and leaves the
 * patient in the tag.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class TagPatientDeleteCancelListener implements DialogInterface.OnClickListener {
    final TagPatientLongClickListener listener;

    TagPatientDeleteCancelListener(TagPatientLongClickListener tagpatientlongclicklistener) {
        listener = tagpatientlongclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
