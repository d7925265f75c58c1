/*
 * Opens the doctor-side consultation summary editor for the current chat. handleRequest takes the
 * conversation from the request bundle or, failing that, from the hosting chat activity. It checks
 * that the session, doctor, patient user and visit ids are all present and records a tracking
 * event for plain summary edits by a doctor. It then starts ConsultEditConclusionActivity with
 * those ids and the order details in its extras. It returns false when any required data is
 * missing, so the caller sees the request as not handled.
 */
package com.briretec.consult.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.activity.ConsultEditConclusionActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * ################################################################################
 * ### 功能：医生端：编辑问诊单
 * ### 提供方式：功能提供
 * ### 入参：
 * ###     patientUserId：必须，打开聊天时传入
 * ################################################################################
 */
public class EditConclusionAction extends BasePagePlugin {
    /**
     * Overwritten on each request, first from the bundle and then from the activity fallback.
     */
    private ConversationInfoVO conversation;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback pluginCallback) {
        LogFacade.info(this.tag, "execute: params=" + bundle);
        conversation = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        // The fallback applies only when the host context is a BaseConsultChatActivity; otherwise
        // conversation stays null and the request fails below.
        if (conversation == null) {
            if (host.getContext() instanceof BaseConsultChatActivity) {
                conversation = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
            }
        }

        // patientUserId comes from the chat's launch extras, not from the request bundle.
        String patientUserId = getIntentExtras().getString("patientUserId");
        if (conversation == null || conversation.originData == null) {
            LogFacade.info(this.tag, "conversationInfoVO params empty");
            return false;
        }else {
            //会话id
            String sessionId = conversation.originData.sessionId;
            //医生id
            String doctorId = conversation.originData.doctorDTO.doctorId;
            //问诊
            String topicId = conversation.originData.visitId;
            // originData is expected to carry a non-null doctorDTO, since it is read without a
            // check above. All four ids must be non-empty, so a missing patientUserId extra also
            // ends the request here with false.
            if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(patientUserId) || TextUtils.isEmpty(topicId)) {
                LogFacade.info(this.tag, "required params empty");
                return false;
            } else {
                String businessCode = bundle.getString("sumUpType");
                // The tracking event is sent only in the doctor role and not for the WENDA or
                // SMARTSUMMARY summary types. A null sumUpType matches neither, so it is tracked.
                if (ConsultSdk.isDoctorRole() && !"WENDA".equals(businessCode) && !"SMARTSUMMARY".equals(businessCode)){
                    String order_id = conversation != null ? conversation.getOrderId() : "";
                    Map<String, String> utMap = new HashMap<>();
                    utMap.put("doctor_id", doctorId);
                    utMap.put("order_id", order_id);
                    UserTrack.trackEvent("a2ox2.IM.toolsbar.Diagnosissummary", "inquiryfast", utMap);
                }
                this.startEditActivity(sessionId, doctorId, patientUserId, topicId, conversation.getOrderId(), conversation.getPatientId(), conversation.getCategotyCode(), conversation.getOrderStatus());
                return true;
            }
        }
    }

    private void startEditActivity(String sessionId, String doctorId, String patientUserId, String visitId, String orderId, String patientId, String categoryCode, String orderStatus) {
        Bundle data = new Bundle();
        data.putString("sessionId", sessionId);
        data.putString("doctorId", doctorId);
        data.putString("patientUserId", patientUserId);
        data.putString("visitId", visitId);
        data.putString("orderId", orderId);
        data.putString("patientId", patientId);
        data.putString("categoryCode", categoryCode);
        data.putString("orderStatus", orderStatus);
        Intent intent = new Intent(this.host.getContext(), ConsultEditConclusionActivity.class);
        intent.putExtras(data);
        // Outside an Activity context the intent gets 268435456, the value of
        // Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from a
        // non-activity context.
        if (!(this.host.getContext() instanceof Activity)) {
            intent.addFlags(268435456);
        }

        this.host.getContext().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
