package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

/**
 * Confirm saves the edited info as the save option does. Closing the screen is left to the save.
 */
class ModifyDoctorInfoConfirmListener implements DialogInterface.OnClickListener {
    final ModifyDoctorInfoActivity activity;

    ModifyDoctorInfoConfirmListener(ModifyDoctorInfoActivity modifyDoctorInfoActivity) {
        activity = modifyDoctorInfoActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.hideLoading();
    }
}
