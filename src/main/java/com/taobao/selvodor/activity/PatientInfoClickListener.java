/*
 * Opens the patient information page for the consult's patient by building a route url and passing
 * it to PageRouter, then records a click event.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import android.view.View;

import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;

public class PatientInfoClickListener implements View.OnClickListener {
    final ConsultDetailActivity activity;
    /**
     * Captured once at construction, so the url uses this object's patient even if the activity's
     * data changes afterwards.
     */
    final ConsultDetailListOutData data;

    public PatientInfoClickListener(ConsultDetailActivity activity, ConsultDetailListOutData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // data.patientDTO must be non-null; tableIndex comes from absModulo1024 of the activity's
        // userId, not of the patient id.
        PageRouter.openPage(
                activity,
                "akdoctor://page.akdoctor/flutter/patientInformation?patientId=" + data.patientDTO.patientId +
                        "&tableIndex=" + ModuloUtil.absModulo1024(activity.userId),
                false);
        UTHelper.trackEvent("Page_Consult_Detail_Head_Button");
    }
}
