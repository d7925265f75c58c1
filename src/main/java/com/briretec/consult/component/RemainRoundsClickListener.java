/*
 * Click handler for the status bar's remaining-rounds text. It logs the click, then opens the
 * ask-package detail activity by class name, passing the session's ids, the owner's current
 * leftRounds and the activity's uiend.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;

import java.util.HashMap;
import java.util.Map;

class RemainRoundsClickListener implements View.OnClickListener {
    /**
     * Read at click time, so the bundle carries the latest conversation info and round count
     * rather than the values from when the listener was set.
     */
    final ConsultStatusBar owner;

    RemainRoundsClickListener(ConsultStatusBar owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {

        Map<String, String> spmParam = new HashMap<String, String>();
        spmParam.put("patient_id", owner.getConversationInfo().getPatientId());
        spmParam.put("doctor_id", owner.getConversationInfo().getDoctorId());
        UserTrack.trackEvent("a2ox2.im.inquiry_dia_remain.remainClk", "fuzhen_rp", spmParam);
        // Requires the owner's context to be a BaseConsultChatActivity.
        String uiend = ((BaseConsultChatActivity) owner.getContext()).getUiend();
        Bundle bundle = new Bundle();
        bundle.putString("askServiceId", owner.getConversationInfo().getAskServiceId());
        bundle.putInt("leftRounds", owner.leftRounds);
        bundle.putString("uiend", uiend);
        bundle.putString("sessionId",owner.getConversationInfo().getSessionId());
        bundle.putString("categoryCode", owner.getConversationInfo().getCategotyCode()); //参数转发
        bundle.putString("patientId", owner.getConversationInfo().getPatientId());
        bundle.putString("doctorId", owner.getConversationInfo().getDoctorId());

        PageJumpUtil.jumpToActivity(owner.getContext(), "com.taobao.alijk.activity.AskPackageDetailActivity", bundle);

    }
}
