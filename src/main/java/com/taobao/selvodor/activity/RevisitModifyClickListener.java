/*
 * Modify button of the prescribing assistant: it logs a tracking event with params, then hands the
 * two warning lists to prescribeUtil so they are marked on the diagnosis tag view and on the drug
 * item context.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.List;
import java.util.Map;

class RevisitModifyClickListener implements View.OnClickListener {

    final RevisitPrescribeEditActivity activity;
    final Map params;
    final List prescribeItems;
    final List adviceItems;

    RevisitModifyClickListener(RevisitPrescribeEditActivity activity, Map params, List prescribeItems, List adviceItems){
        this.activity = activity;
        this.params = params;
        this.prescribeItems = prescribeItems;
        this.adviceItems = adviceItems;
    }

    @Override
    public void onClick(View view) {
        UserTrack.trackEvent("a2ox2.new_rp.rpAssistant.modify1", "fuzhen_rp", params);
        // Diagnosis risks are marked on diagnosisTagView and medication risks on drugItemContext.
        // Only tracking and marking happen, no request.
        activity.prescribeUtil.showWarnings(prescribeItems, activity.diagnosisTagView);
        // prescribeItems go through showWarnings while adviceItems go through attachWarnings; the
        // constructor stores both lists exactly as they were passed in.
        activity.prescribeUtil.attachWarnings(adviceItems, activity.drugItemContext);
    }
}
