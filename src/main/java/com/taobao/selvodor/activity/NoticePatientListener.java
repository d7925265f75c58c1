/*
 * On the notify-patient choice of the medical picture prompt, hides the edit activity's loading
 * indicator, then records the event with the tracking parameters supplied by the caller.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class NoticePatientListener implements View.OnClickListener {
    final RevisitPrescribeEditActivity activity;
    final Map params;

    NoticePatientListener(RevisitPrescribeEditActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideLoading();
        UserTrack.trackEvent("a2ox2.new_rp.medicalPic.noticePatient", "fuzhen_rp", this.params);
    }
}
