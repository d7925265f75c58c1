/*
 * Opens the prescription recheck page for the current doctor from DoctorPrefs after logging a
 * tracking event.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;

class PrescriptionRecheckClickListener implements View.OnClickListener {
    final PrescriptionRecheckAreaView view;
    PrescriptionRecheckClickListener(PrescriptionRecheckAreaView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // The doctor id is read once and used both in the tracking arguments and in the route
        // query; for example, id 42 gives /flutter/prescriptionRecheck?doctorId=42.
        String doctorId = DoctorPrefs.getInstance().getDoctorId();

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("doctor_id", doctorId);
        UserTrack.trackEvent("a2ox2.Page_Home.diagnose.reviewrx", "inquirySrvTab", args);
        PageJumpUtil.jumpToActivity(view.getContext(), "/flutter/prescriptionRecheck?doctorId=" + doctorId);
    }

}
