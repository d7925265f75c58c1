/*
 * Starts a doctor-initiated call back to the patient. handleRequest returns at once for patient
 * users, refuses during an active call, resolves conversation info, tracks the recall click, and
 * gathers ids from the request bundle with the launch extras as fallback. It then hands these to
 * sendCallInvite. sendCallInvite fills an RtcActionInfo with the caller, the role, the session
 * identifiers and a JSON extra block that embeds the patient JSON from buildPatientInfoJson, then
 * passes it to RtcLauncher to ring.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.PatientBaseInfoDTO;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.TrackParams;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.rtc.RtcLauncher;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.common.RtcConstants;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

/**
 * 音视频通话的action
 */
public class RtcCallAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);

        // Patients get true with nothing done, so the request counts as handled.
        if (ConsultSdk.isPatientRole()) {
            return true;
        }

        if (RtcLauncher.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        ConversationInfoVO conversationInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        if (conversationInfo == null) {
            // Casts the host context, so this fallback needs a BaseConsultChatActivity host.
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }

        Map<String, String> extras = ConversationParams.buildVisitParams(conversationInfo);
        // originData.visitId is read directly, so conversation info with originData is required
        // from here on.
        extras.putAll(TrackParams.buildTrackParams("FULFILL", "医生拨打患者电话", conversationInfo.originData.visitId));
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-vioce-recall", "im-quickly", "recall", extras);

        // Each id comes from the request bundle, then the launch extras, then defaults to an empty
        // string.
        String sessionId = getStringParam(params, "sessionId");
        String visitId = getStringParam(params, "visitId");
        String doctorId = getStringParam(params, "doctorId");
        String uiend = getStringParam(params, "uiend");
        String patientUserId = getStringParam(params, "patientUserId");
        sendCallInvite(sessionId, visitId, doctorId, uiend, patientUserId, getStringParam(params, "categoryCode"), getCallTargetName(conversationInfo),
                buildPatientInfoJson(conversationInfo, patientUserId),
                (conversationInfo != null && conversationInfo.originData != null && conversationInfo.originData.orderId != null) ? conversationInfo.originData.orderId : "");
        return true;
    }

    /**
     * A key that is present but maps to null returns null instead of falling through to the next
     * source.
     */
    private String getStringParam(Bundle bundle, String key) {
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        } else if (getIntentExtras().containsKey(key)) {
            return getIntentExtras().getString(key);
        } else {
            return "";
        }
    }

    private void sendCallInvite(String sessionId, String visitId, String doctorId, String uiend,
            String patientUserId, String categoryCode, String doctorName, String patientJson, String orderId) {
        RtcActionInfo info = new RtcActionInfo();
        info.action = "call";
        // userId is always the current user, and userName is the name chosen by getCallTargetName.
        info.userId = ConsultSdk.getCurrentUid();
        info.userName = doctorName;
        // Only doctors send the patient's user id. Since patients return early in handleRequest,
        // the else branch runs only when neither role check passes, and it then labels the caller
        // patient.
        if (ConsultSdk.isDoctorRole()) {
            info.patientUserId = patientUserId;
            info.role = "doctor";
        } else {
            info.role = "patient";
        }
        info.extentions = new RtcExtentionInfo();
        info.extentions.sessionId = sessionId;
        info.extentions.visitId = visitId;
        info.extentions.uiend = uiend;
        info.extentions.doctorId = doctorId;
        info.extentions.categoryCode = categoryCode;
        info.extentions.orderId = orderId;
        // patientInfo is stored as a JSON string inside this JSON, so a receiver must parse it a
        // second time. visitId, doctorId and uiend appear both here and in the extentions fields.
        JSONObject extraInfoJson = new JSONObject();
        extraInfoJson.put("patientInfo", patientJson);
        // This action always sets the recall flag keyed by RtcConstants.doctorRecallExtra to true.
        extraInfoJson.put(RtcConstants.doctorRecallExtra, true);
        extraInfoJson.put("visitId", visitId);
        extraInfoJson.put("doctorId", doctorId);
        extraInfoJson.put("uiend", uiend);
        info.rawExtroInfo = extraInfoJson.toJSONString();
        RtcLauncher.handleRingAction(host.getContext(), info);
    }

    /**
     * Returns {} when conversation info is null. userId is added whenever conversation info
     * exists, even without patient details, and fastjson leaves null-valued entries out of the
     * output.
     */
    private String buildPatientInfoJson(ConversationInfoVO conversationInfoVO, String patientUserId) {
        JSONObject object = new JSONObject();
        if (conversationInfoVO != null) {
            if (conversationInfoVO.getPatientInfo() != null) {
                PatientBaseInfoDTO patientInfo = conversationInfoVO.getPatientInfo();
                object.put("patientId", patientInfo.patientId);
                object.put("picUrl", patientInfo.patientPic);
                object.put("name", patientInfo.noteName);
                object.put("gender", patientInfo.gender);
                object.put("age", patientInfo.age);
            }
            object.put("userId", patientUserId);
            if (conversationInfoVO.originData != null) {
                object.put("diseaseDesc", conversationInfoVO.originData.diseaseDesc);
            }
        }
        return object.toString();
    }

    /**
     * Picks the doctor name for doctors and the patient name for patients. An empty result falls
     * back to 医生 for doctors and to 患者 for everyone else, including when conversation info is
     * null.
     */
    private String getCallTargetName(ConversationInfoVO conversationInfoVO) {
        String targetName = "";
        if (conversationInfoVO != null) {
            if (ConsultSdk.isDoctorRole()) {
                targetName = conversationInfoVO.getDoctorName();
            } else if (ConsultSdk.isPatientRole()) {
                targetName = conversationInfoVO.getPatientName();
            }
        }
        if (TextUtils.isEmpty(targetName)) {
            if (ConsultSdk.isDoctorRole()) {
                targetName = "医生";
            } else {
                targetName = "患者";
            }
        }
        return targetName;
    }
}
