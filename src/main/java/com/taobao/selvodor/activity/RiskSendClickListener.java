/*
 * Send button of the risk dialog: it sets signRequired, sends the prescription with the activity's
 * current diagnoseDrugMatch, and only then logs a tracking event.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class RiskSendClickListener implements View.OnClickListener {

    final RevisitPrescribeEditActivity activity;
    final Map params;

    RiskSendClickListener(RevisitPrescribeEditActivity activity, Map params){
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        // signRequired is set before the prescription is sent with the current diagnoseDrugMatch.
        activity.signRequired = true;
        activity.sendPrescribe(activity.diagnoseDrugMatch);
        // The event is tracked after sendPrescribe, so an exception thrown there skips it.
        UserTrack.trackEvent("a2ox2.new_rp.riskDesc.sendRp", "fuzhen_rp", params);
    }
}
