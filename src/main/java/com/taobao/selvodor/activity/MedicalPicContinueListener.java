/*
 * On continue in the medical picture prompt, shows the edit activity's loading indicator, then
 * records the continue event with the tracking parameters supplied by the caller.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class MedicalPicContinueListener implements View.OnClickListener {
    final RevisitPrescribeEditActivity activity;
    final Map params;

    MedicalPicContinueListener(RevisitPrescribeEditActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLoading();
        UserTrack.trackEvent("a2ox2.new_rp.medicalPic.continue", "fuzhen_rp", this.params);
    }
}
