/*
 * Click handler whose action depends on the host activity's weightWarningShown flag, which it
 * reads and then clears. It uses ids and helpers from the host activity and two lists captured
 * when it was built.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.List;

class PatientInfoClickListener3 implements View.OnClickListener {
    final AskVisitPrescribeEditActivity activity;
    /**
     * Both lists are passed unchanged to prescribeHelper: drugList with the diagnosis tag view,
     * and itemList with the drug item context.
     */
    final List drugList;
    final List itemList;

    PatientInfoClickListener3(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity, List list, List list2) {
        this.activity = askVisitPrescribeEditActivity;
        this.drugList = list;
        this.itemList = list2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // While the weight warning is up, the click opens patient info editing with needWeight
        // set. Otherwise it marks the diagnosis and drug risks captured at construction.
        if (this.activity.weightWarningShown) {
            Bundle bundle = new Bundle();
            bundle.putString("sessionId", this.activity.sessionId);
            bundle.putString("visitId", this.activity.visitId);
            // tableIndex is the string that ModuloUtil.absModulo1024 returns for patientUserId.
            bundle.putString("tableIndex", ModuloUtil.absModulo1024(this.activity.patientUserId));
            bundle.putString("patientId", this.activity.patientId);
            bundle.putBoolean("needWeight", true);
            bundle.putString("categoryCode", this.activity.categoryCode);
            bundle.putString("utUUID", this.activity.utUUID);
            // Request code 101 ties the edit screen's result back to the host activity.
            ActivityJumpUtil.getInstance().openActivityForResult(this.activity, RevisitPatientInfoEditActivity.class, bundle, 101);
        } else {
            this.activity.prescribeHelper.showWarnings(this.drugList, this.activity.diagnosisFlowTagView);
            this.activity.prescribeHelper.attachWarnings(this.itemList, this.activity.drugItemContext);
        }
        // The flag is cleared on both branches, so a later click marks risks unless something sets
        // the flag again.
        this.activity.weightWarningShown = false;
    }
}
