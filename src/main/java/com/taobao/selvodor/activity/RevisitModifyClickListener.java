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
        // Prescribe items fill diagnosisTagView and advice items fill drugItemContext. Only
        // tracking and filling happen, no request.
        activity.prescribeUtil.fillItems(prescribeItems, activity.diagnosisTagView);
        activity.prescribeUtil.fillItems(adviceItems, activity.drugItemContext);
    }
}
