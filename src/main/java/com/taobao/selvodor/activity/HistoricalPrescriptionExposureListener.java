/*
 * Records an exposure event each time a page of the historical prescription banner is selected,
 * but only for revisit prescriptions with a non-empty history list.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.alijk.view.NextPageBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HistoricalPrescriptionExposureListener implements NextPageBanner.PageSelectedListener {
    final RevisitPrescriptionPreviewActivity activity;

    HistoricalPrescriptionExposureListener(RevisitPrescriptionPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // The index is not read; every page selection fires the same event, so swiping back and
        // forth logs repeated exposures.
        if (this.activity.historyPrescriptionData != null) {
            List<ConsultPrescriptionResultItem> result = this.activity.historyPrescriptionData.result;
            if (result != null && !result.isEmpty() && "revisit_prescribe".equals(this.activity.categoryCode)) {
                Map<String, String> params = new HashMap<>();
                // Null or empty ids are recorded as empty strings, so the event map never holds
                // null values.
                params.put("patient_id", TextUtils.isEmpty(this.activity.patientId) ? "" : this.activity.patientId);
                params.put("doctor_id", TextUtils.isEmpty(this.activity.doctorId) ? "" : this.activity.doctorId);
                UserTrack.trackCustomExposure("a2ox2.prescribe.historical_rp.exp", "fuzhen_rp", params);
            }

        }
    }
}
