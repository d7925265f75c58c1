/*
 * Opens the patient detail screen for one patients-list row. Each click logs a tracking event and
 * starts the activity by its class name, passing the row's patient id in a Bundle under
 * "patient_id".
 */
package com.taobao.alijk.dr.consult2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class PatientItemClickListener implements View.OnClickListener{
    final PatientsListAdapter adapter;
    final PatientsListItemOutData patientData;
    final Context context;

    PatientItemClickListener(PatientsListAdapter adapter, PatientsListItemOutData data, Context context) {
        this.adapter = adapter;
        patientData = data;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        UTHelper.trackEvent("Page_Patient_Item_Click_Button");
        Bundle bundle = new Bundle();
        bundle.putString("patient_id", patientData.patientId);
        // The target activity is given as a string, so the compiler does not check it against any
        // class.
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.ecoupon.activity.PatientInfoDetailActivity", bundle);
    }
}
