/*
 * Handles the plus-panel drug recommendation entry of a consult chat. Each request reports a click
 * and a user-track event tagged for the plus panel, then jumps to the flutter page for adding
 * advised drugs. Tracking data comes from the request's conversationInfo extra, or else from the
 * host activity's current conversation. The jump itself rereads the host activity's conversation
 * into a field and needs its patient base info. The request always counts as handled.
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
 * 开方面板-药品推荐
 *
 */
public class DrugRecommendPanelAction extends BasePagePlugin {


    /**
     * Replaced from the host activity before each jump when the host is a BaseConsultChatActivity.
     * Otherwise the value from an earlier request is used.
     */
    private ConversationInfoVO conversationInfo;


    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.error(tag, "execute: params=" + params);


        // The extra is checked first and the host activity second. The fallback cast fails if the
        // host is some other activity type.
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (conversationInfoVO == null) {
            conversationInfoVO = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }
        //埋点
        Map<String,String> visit = ConversationParams.buildVisitParams(conversationInfoVO);
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-suggestions on drags", "im-quickly", "suggestions-drags",visit);
        Map<String,String> utVisit = new HashMap<>();
        // A missing conversation still sends the user-track event, just with no ids.
        if(conversationInfoVO != null){
            utVisit.put("patientid", conversationInfoVO.getPatientId());
            utVisit.put("doctorid", conversationInfoVO.getDoctorId());
            utVisit.put("sessionid",conversationInfoVO.getSessionId());
            utVisit.put("orderid",conversationInfoVO.getVisitId());
        }
        UserTrack.trackEvent("a2ox2.IM.plus_panel.drugrecommend", "fuzhen_rp", utVisit);

        // The jump runs after both tracking calls and may still do nothing if the conversation
        // lacks data.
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
        // A missing conversation, originData or patientBaseInfoDTO ends with a log line and no
        // navigation.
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
        bundle.putString("addDrugMode", "doctorAdvise");
        bundle.putString("sessionId", sessionId);
        String url = "akdoctor://page.akdoctor/flutter/addAdviseDrugPage?patient_id=%s&doctor_id=%s&categoryCode=%s&addDrugMode=%s&sessionId=%s";
        // Slots fill in the order patient, doctor, category, mode, session. For example, patient
        // p2 and doctor d2 give a URL starting ...addAdviseDrugPage?patient_id=p2&doctor_id=d2.
        String format = String.format(url, patientId, doctorId, categotyCode, "addDrugMode", sessionId);
        PageJumpUtil.jumpToActivity(host.getContext(), format);

    }
}
