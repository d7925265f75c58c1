/*
 * Shutdown button of a QuickConsultCloseDialog. After logging the click and dismissing the dialog,
 * it covers HomeFragment's rootView with a loading mask and asks the home business to close the
 * switch consult for the doctor id read from DoctorPrefs at click time.
 */
package com.taobao.ecoupon.fragment;

import android.view.View;

import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.QuickConsultCloseDialog;

class CloseSwitchShutdownListener implements View.OnClickListener {
    final HomeFragment fragment;
    final QuickConsultCloseDialog dialog;
    CloseSwitchShutdownListener(HomeFragment outerClass,QuickConsultCloseDialog dialog){
        this.fragment = outerClass;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v){
        UTHelper.trackSpmClick("Doctor_Online_Closed_Shutdown", "a2ox2.13016855.quickVoice.switch");
        dialog.dismiss();
        fragment.showLoadingMask(fragment.rootView);
        fragment.getHomeBusiness().closeSwitchConsult(DoctorPrefs.getInstance().getDoctorId());
    }
}
