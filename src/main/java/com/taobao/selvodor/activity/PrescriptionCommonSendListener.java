package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

import java.util.HashMap;
import java.util.Map;

class PrescriptionCommonSendListener implements View.OnClickListener {
    final RevisitPrescriptionPreviewActivity.PrescriptionAdapter parent;
    final ConsultPrescriptionResultItem item;

    PrescriptionCommonSendListener(RevisitPrescriptionPreviewActivity.PrescriptionAdapter parent, ConsultPrescriptionResultItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Tracking applies only to revisit_prescribe. Empty or null ids go out as "", never null.
        if ("revisit_prescribe".equals(this.parent.activity.categoryCode)) {
            Map<String, String> params = new HashMap<>();
            params.put("patient_id", TextUtils.isEmpty(this.parent.activity.patientId) ? "" : this.parent.activity.patientId);
            params.put("doctor_id", TextUtils.isEmpty(this.parent.activity.doctorId) ? "" : this.parent.activity.doctorId);
            UserTrack.trackEvent("a2ox2.prescribe.common_rp.crpSendBtnClk", "fuzhen_rp", params);
        }

        // The send runs for every category, after tracking. 3 and "templateCommon" pass to
        // access$4400 as given, followed by access$4500 with the common-template key.
        RevisitPrescriptionPreviewActivity.access$4400(this.parent.activity, this.item, 3, "templateCommon");
        RevisitPrescriptionPreviewActivity.access$4500(this.parent.activity, "a2ox2.p_template.common.clk");
    }
}
