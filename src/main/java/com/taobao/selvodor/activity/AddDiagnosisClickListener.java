/*
 * Click handler for the diagnosis update button. It records the click with a fixed spm-cnt, then
 * routes to the add-diagnosis page with category, doctor and patient ids read from the host
 * activity at click time.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.business.out.CheckDiagnoseDrugMatchData;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;

class AddDiagnosisClickListener implements View.OnClickListener {
    final AskVisitPrescribeEditActivity activity;
    final CheckDiagnoseDrugMatchData diagnosisData;

    AddDiagnosisClickListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity, CheckDiagnoseDrugMatchData checkDiagnoseDrugMatchData) {
        this.activity = askVisitPrescribeEditActivity;
        this.diagnosisData = checkDiagnoseDrugMatchData;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UTHelper.trackSpmClick("update_diagnose_button", "a2ox2.13017708.update_diagnose_button.click");
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", this.activity.categoryCode);
        bundle.putString("doctor_id", this.activity.doctorId);
        bundle.putString("patient_id", this.activity.patientId);
        // The matched diagnoses come from the data captured at construction and travel as one
        // fastjson string, so the bundle carries them as plain text.
        bundle.putString("matchedDiagnosis", JSON.toJSONString(this.diagnosisData.matchedDiagnoses));
        PageRouter.openPageWithBundle(this.activity, "akdoctor://page.akdoctor/flutter/addDiagnosisPage", true, bundle);
    }
}
