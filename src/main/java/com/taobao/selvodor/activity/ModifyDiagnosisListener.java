/*
 * Sends the doctor from a diagnosis-drug match check to the add-diagnosis page: it records the
 * modify event, packs the category, doctor, patient and both diagnosis lists into a bundle, and
 * opens the page through the router.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.business.out.CheckDiagnoseDrugMatchData;
import com.taobao.selvodor.router2.PageRouter;

import java.util.Map;

class ModifyDiagnosisListener implements View.OnClickListener {
    final RevisitPrescribeEditActivity activity;
    final Map params;
    final CheckDiagnoseDrugMatchData data;

    ModifyDiagnosisListener(RevisitPrescribeEditActivity activity, Map params, CheckDiagnoseDrugMatchData data) {
        this.activity = activity;
        this.params = params;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        UserTrack.trackEvent("a2ox2.new_rp.diagnosis.modify", "fuzhen_rp", this.params);
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", this.activity.categoryCode);
        bundle.putString("doctor_id", this.activity.doctorId);
        bundle.putString("patient_id", this.activity.patientId);
        // Both lists travel as JSON text because the bundle carries only strings here; fastjson
        // turns a null list into the text null.
        bundle.putString("selectedDiagnosis", JSON.toJSONString(this.data.choooseMatchDiagnoses));
        bundle.putString("matchedDiagnosis", JSON.toJSONString(this.data.matchedDiagnoses));
        PageRouter.openPageWithBundle(this.activity, "akdoctor://page.akdoctor/flutter/addDiagnosisPage", true, bundle);
    }
}
