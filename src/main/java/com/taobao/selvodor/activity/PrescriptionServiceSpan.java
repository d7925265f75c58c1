/*
 * Makes a span open the prescription service setup page for one service: a tap records a
 * price-modify event with the patient and doctor ids, then routes to the page with the category,
 * status 0 and the service id.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.AskPackageDetailActivity;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.router2.PageRouter;

import java.util.HashMap;
import java.util.Map;

public class PrescriptionServiceSpan extends ClickableSpan {
    final AskPackageDetailActivity activity;
    final String serviceId;

    public PrescriptionServiceSpan(AskPackageDetailActivity activity, String serviceId) {
        this.activity = activity;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View widget) {
        Map params = new HashMap();
        // Unlike the other trackers here, the ids go in as they are, so a null id enters the map
        // as null.
        params.put("patient_id", activity.patientId);
        params.put("doctor_id", activity.doctorId);
        UserTrack.trackEvent("a2ox2.addinquiry_detail.Price.modifyClk", "fuzhen_rp", params);
        Bundle bundle = new Bundle();
        bundle.putString("categoryCode", activity.categoryCode);
        bundle.putString("status", "0");
        bundle.putString("serviceId", this.serviceId);
        PageRouter.openPageWithBundle(activity, "akdoctor://page.akdoctor/flutter/setPrescriptionService", false, bundle);
    }
}
