/*
 * Modify button of the risk dialog: it clears the activity's signRequired flag and logs a tracking
 * event, and it sends nothing.
 */
package com.taobao.selvodor.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

import java.util.Map;

class RiskModifyClickListener implements View.OnClickListener {

    final RevisitPrescribeEditActivity activity;
    final Map params;

    RiskModifyClickListener(RevisitPrescribeEditActivity activity, Map params){
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        activity.signRequired = false;
        UserTrack.trackEvent("a2ox2.new_rp.riskDesc.modify2", "fuzhen_rp", params);
    }
}
