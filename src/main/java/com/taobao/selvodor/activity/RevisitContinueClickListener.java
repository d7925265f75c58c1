/*
 * Continue button of the prescribing assistant: it logs a tracking event with the caller's params,
 * then calls the activity's checkSafeLevel.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class RevisitContinueClickListener implements View.OnClickListener {

    final RevisitPrescribeEditActivity activity;
    final Map params;

    RevisitContinueClickListener(RevisitPrescribeEditActivity activity, Map params){
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        UserTrack.trackEvent("a2ox2.new_rp.rpAssistant.continue2", "fuzhen_rp", params);
        activity.checkSafeLevel();
    }
}
