/*
 * Dialog button handler that saves the edited doctor info through the activity's saveInfo; the
 * dialog and button index are ignored.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class ModifyDoctorInfoConfirmListener implements DialogInterface.OnClickListener {
    final ModifyDoctorInfoActivity activity;

    ModifyDoctorInfoConfirmListener(ModifyDoctorInfoActivity modifyDoctorInfoActivity) {
        activity = modifyDoctorInfoActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.saveInfo();
    }
}
