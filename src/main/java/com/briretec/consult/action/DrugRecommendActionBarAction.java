/*
 * Handles the action-bar drug recommendation entry of a consult chat. Each request reports a click
 * and a user-track event built from the conversation, then opens the flutter page for adding
 * advised drugs through a URL. Tracking data comes from the request bundle or from the host
 * activity. The page jump always rereads the conversation from the host activity into the
 * conversationInfo field. Every request that completes is reported as handled.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * ActionBar开方面板-药品推荐
 */

public class DrugRecommendActionBarAction  extends BasePagePlugin {


    /**
     * Overwritten from the host activity on each page open when the host is a
     * BaseConsultChatActivity. Otherwise the value from an earlier request stays in place.
     */
    private ConversationInfoVO conversationInfo;

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.error(tag, "execute: params=" + params);


        // The serialized conversationInfo extra wins, and the host's current conversation is only
        // a fallback. The fallback cast assumes the host is a BaseConsultChatActivity.
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (conversationInfoVO == null) {
            conversationInfoVO = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }
        //埋点
        Map<String,String> visit = ConversationParams.buildVisitParams(conversationInfoVO);
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-suggestions on drags", "im-quickly", "suggestions-drags",visit);

        Map<String,String> utVisit = new HashMap<>();
        // Without a conversation, the user-track event still fires, but with an empty map.
        if(conversationInfoVO != null){
            utVisit.put("patientid", conversationInfoVO.getPatientId());
            utVisit.put("doctorid", conversationInfoVO.getDoctorId());
            utVisit.put("sessionid",conversationInfoVO.getSessionId());
            utVisit.put("orderid",conversationInfoVO.getVisitId());
        }
        UserTrack.trackEvent("a2ox2.IM.action_bar.drugrecom", "fuzhen_rp", utVisit);

        // Tracking runs before the jump, so a click is counted even when openAddDrugPage stops on
        // missing data.
        openAddDrugPage(getIntentExtras());

        return true;

    }

    /**
     * 打开添加建议用药页面
     */
    private void openAddDrugPage(Bundle intentExtras) {
        if (host.getContext() instanceof BaseConsultChatActivity) {
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }
        // The page needs the conversation, its originData and patientBaseInfoDTO. If any of them
        // is missing, the method logs and opens nothing.
        if (conversationInfo == null || conversationInfo.originData == null || conversationInfo.originData.patientBaseInfoDTO == null) {
            LogFacade.error(tag, "conversationInfoVO property empty");
            return;
        }
        String doctorId = conversationInfo.getDoctorId();
        String patientId = conversationInfo.getPatientId();
        String categotyCode = conversationInfo.getCategotyCode();
        String sessionId = conversationInfo.getSessionId();

        Bundle bundle = new Bundle();
        bundle.putString("doctor_id", doctorId);
        bundle.putString("patient_id", patientId);
        bundle.putString("categoryCode", categotyCode);
        bundle.putString("addDrugMode","doctorAdvise");
        bundle.putString("sessionId", sessionId);
        String url = "akdoctor://page.akdoctor/flutter/addAdviseDrugPage?patient_id=%s&doctor_id=%s&categoryCode=%s&addDrugMode=%s&sessionId=%s";
        // The format arguments fill the five slots in the order patient, doctor, category, mode,
        // session. For example, patient p1 and doctor d1 give a URL starting
        // ...addAdviseDrugPage?patient_id=p1&doctor_id=d1.
        String format = String.format(url, patientId, doctorId, categotyCode, "addDrugMode", sessionId);
        PageJumpUtil.jumpToActivity(host.getContext(), format);


    }
}
