/*
 * Cancel button of a QuickConsultCloseDialog: it logs an SPM click as
 * "Doctor_Online_Closed_Cancel" and only dismisses the dialog, so no business call is made and the
 * consult switch is left as it was.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.QuickConsultCloseDialog;

class CloseSwitchCancelListener implements View.OnClickListener {
    final HomeFragment fragment;
    final QuickConsultCloseDialog dialog;
    CloseSwitchCancelListener(HomeFragment outerClass,QuickConsultCloseDialog dialog){
        this.fragment = outerClass;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v){
        UTHelper.trackSpmClick("Doctor_Online_Closed_Cancel", "a2ox2.13016855.quickVoice.switch");
        dialog.dismiss();
    }
}
