package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class DiagnosisContinueListener implements View.OnClickListener {
    final RevisitPrescribeEditActivity activity;
    final Map params;

    DiagnosisContinueListener(RevisitPrescribeEditActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before branching, so it is logged whichever path runs.
        UserTrack.trackEvent("a2ox2.new_rp.diagnosis.continue1", "fuzhen_rp", this.params);
        // With a stored check result the risk dialog comes next; without one the prescription is
        // sent as not matching.
        if (this.activity.checkResult != null) {
            this.activity.showSafetyRiskDialog();
        } else {
            this.activity.sendPrescribe(false);
        }

    }
}
