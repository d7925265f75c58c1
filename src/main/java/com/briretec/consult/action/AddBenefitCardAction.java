/*
 * Handles the plus-panel request to add a benefit card. It takes conversation info from the
 * request bundle or from the hosting chat activity, records a tracking event with whatever ids it
 * has, then opens an in-app page whose URL is built from those ids. Tracking happens even when
 * conversation info is missing. The page opens only when the conversation data and the patient
 * base info are both present.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * 加号添加“优惠卡”的action
 */
public class AddBenefitCardAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        LogFacade.error(tag, "execute: params=" + bundle);
        ConversationInfoVO conversationInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conversationInfo == null) {
            // The fallback casts the host context to BaseConsultChatActivity, so this action needs
            // that activity as its host; any other host throws ClassCastException.
            conversationInfo = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
        }
        Map<String, String> extras = new HashMap<>();
        if (conversationInfo != null) {
            extras.put("patient_id", conversationInfo.getPatientId());
            extras.put("doctor_id", conversationInfo.getDoctorId());
            extras.put("session_id", conversationInfo.getSessionId());
            extras.put("order_id", conversationInfo.getVisitId());
        }
        UserTrack.trackEvent("a2ox2.IM.plus_panel.inquirycardrecommed", "fuzhen_rp", extras);
        openAddBenefitCardPage(conversationInfo);
        return true;
    }

    private void openAddBenefitCardPage(ConversationInfoVO vo) {
        // Without originData or patient base info nothing opens, yet handleRequest still returns
        // true, so the request counts as handled.
        if (vo == null || vo.originData == null || vo.originData.patientBaseInfoDTO == null) {
            LogFacade.error(tag, "conversationInfoVO property empty");
            return;
        }
        String doctorId = vo.getDoctorId();
        String patientId = vo.getPatientId();
        String categoryCode = vo.getCategotyCode();
        String sessionId = vo.getSessionId();
        String visitId = vo.getVisitId();
        // Eight slots are filled in order: addDrugMode is fixed to addBenefitCard, pageType to 0
        // and keyword to empty. Values go in as they are, without URL encoding, and a null id
        // appears as the text null.
        String url = String.format("akdoctor://page.akdoctor/flutter/addBenefitCardPage?patient_id=%s&doctor_id=%s&categoryCode=%s&addDrugMode=%s&sessionId=%s&pageType=%s&keyword=%s&orderId=%s",
                patientId, doctorId, categoryCode, "addBenefitCard",
                sessionId, "0", "", visitId);
        PageJumpUtil.jumpToActivity(host.getContext(), url);
    }
}
