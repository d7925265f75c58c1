/*
 * Click handler on the phone-consult detail page that opens the patient-information page through
 * PageRouter, building the route from the patient id in data and a table index derived from the
 * activity's userId.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.router2.PageRouter;

public class PatientInfoClickListener2 implements View.OnClickListener {

    final PhoneConsultDetailActivity activity;
    final PhoneConsultDetailOutData data;

    public PatientInfoClickListener2(PhoneConsultDetailActivity activity, PhoneConsultDetailOutData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // tableIndex is ModuloUtil.absModulo1024 applied to userId, and data.patientVO must be
        // non-null here because patientId is read without a check.
        PageRouter.openPage(activity, "akdoctor://page.akdoctor/flutter/patientInformation?patientId=" + data.patientVO.patientId
                + "&tableIndex=" + ModuloUtil.absModulo1024(activity.userId), false);
    }
}
