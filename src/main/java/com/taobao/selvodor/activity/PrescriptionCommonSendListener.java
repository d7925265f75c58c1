/*
 * Handles the send button on one common prescription template row, acting on the item captured
 * when the row was bound.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

import java.util.HashMap;
import java.util.Map;

class PrescriptionCommonSendListener implements View.OnClickListener {
    final RevisitPrescriptionPreviewActivity.PrescriptionListAdapter parent;
    final RevisitPrescriptionPreviewActivity activity;
    final ConsultPrescriptionResultItem item;

    PrescriptionCommonSendListener(RevisitPrescriptionPreviewActivity.PrescriptionListAdapter parent, RevisitPrescriptionPreviewActivity activity, ConsultPrescriptionResultItem item) {
        this.parent = parent;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Only the revisit category logs this send event; other categories go straight to the send
        // below.
        if ("revisit_prescribe".equals(this.activity.categoryCode)) {
            Map<String, String> params = new HashMap<>();
            // Null or empty ids become empty strings, so the map holds no nulls; for example, a
            // null patientId is tracked as patient_id set to an empty string.
            params.put("patient_id", TextUtils.isEmpty(this.activity.patientId) ? "" : this.activity.patientId);
            params.put("doctor_id", TextUtils.isEmpty(this.activity.doctorId) ? "" : this.activity.doctorId);
            UserTrack.trackEvent("a2ox2.prescribe.common_rp.crpSendBtnClk", "fuzhen_rp", params);
        }

        // The send runs for every category, after tracking: the template opens with jumpType 3 and
        // source "templateCommon", then the common-template key is tracked.
        this.activity.openCommonPrescribe(this.item, 3, "templateCommon");
        this.activity.trackSpm("a2ox2.p_template.common.clk");
    }
}
