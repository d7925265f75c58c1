/*
 * Dialog button handler that closes the tag editing activity, whatever button index it receives.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class EditDoctorTagFinishDialogListener implements DialogInterface.OnClickListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagFinishDialogListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
