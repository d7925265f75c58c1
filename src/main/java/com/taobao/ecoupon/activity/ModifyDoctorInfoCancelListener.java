/*
 * Dialog button handler that closes the doctor info edit screen without calling saveInfo, whatever
 * button index arrives.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class ModifyDoctorInfoCancelListener implements DialogInterface.OnClickListener {
    final ModifyDoctorInfoActivity activity;

    ModifyDoctorInfoCancelListener(ModifyDoctorInfoActivity modifyDoctorInfoActivity) {
        activity = modifyDoctorInfoActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
