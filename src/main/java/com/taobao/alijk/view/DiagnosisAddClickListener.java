/*
 * Handles the add-diagnosis button. It records click tracking, plus an extra event for revisits,
 * and then opens the add-diagnosis page. It passes the view's category, doctor, patient, source
 * and current diagnoses to that page in a bundle.
 */
package com.taobao.alijk.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;

import java.util.HashMap;
import java.util.Map;

class DiagnosisAddClickListener implements View.OnClickListener {

    final DiagnosisFlowTagView view;

    DiagnosisAddClickListener(DiagnosisFlowTagView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A jumpType of 1 selects the common-prescription tracking name; any other value,
        // including 0, selects the system one.
        if (view.jumpType == 1) {
            UTHelper.trackSpmClick("Page_Prescribe_Common_Add_Diagnosis_Button", "a2ox2.13017708.diagnose.add");
        } else {
            UTHelper.trackSpmClick("Page_Prescribe_System_Add_Diagnosis_Button", "a2ox2.13017708.system.addDiagnose");
        }

        // The extra event fires only for the revisit_prescribe category. Null or empty ids go into
        // the map as empty strings, so the map never holds a null.
        if ("revisit_prescribe".equals(view.categoryCode)) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("patient_id", !TextUtils.isEmpty(view.patientId) ? view.patientId : "");
            args.put("doctor_id", !TextUtils.isEmpty(view.doctorId) ? view.doctorId : "");
            UserTrack.trackEvent("a2ox2.new_rp.diagnosis.diagnosis_add_clk", "fuzhen_rp", args);
        }

        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", view.categoryCode);
        // The bundle takes the ids as they are, so a null doctorId or patientId is stored as null
        // here, unlike in the tracking map above.
        bundle.putString("doctor_id", view.doctorId);
        bundle.putString("patient_id", view.patientId);
        bundle.putString("source", view.source);
        // The diagnoses already chosen are sent as one JSON string under selectedDiagnosis rather
        // than as a parcelable list.
        bundle.putString("selectedDiagnosis", JSON.toJSONString(view.diagnosisItems));
        PageRouter.openPageWithBundle(view.getContext(),
                "akdoctor://page.akdoctor/flutter/addDiagnosisPage",
                true, bundle);


        // A second click record, through the view's own trackClick, follows the page opening.
        view.trackClick("a2ox2.p_edit.diagnose.add");
    }
}
