/*
 * Starts a network voice call for a doctor from a conversation page. execute skips patients,
 * refuses while a call is already running, records a click event built from the conversation, then
 * gathers IDs from the params bundle and the conversation and passes them to handleRtcAction. That
 * method fills an RtcActionInfo with the caller, the role, the extension IDs and a JSON extra
 * string that holds the patient summary from getPatientInfo, then hands it to BrireTecRtcSDK.
 * getName supplies the caller's display name and falls back to a name based on the role.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.out.PatientBaseInfoDTO;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.DataRecordHelper;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.rtc.BrireTecRtcSDK;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

import java.util.Map;

/**
 * 功能描述:网络电话Plugin
 */

public class VoiceCallByNetPlugin extends BasePagePlugin {

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        // The patient role returns true without placing a call, so the caller treats the action as
        // handled.
        if (ConsultSdk.isPatientRole()){
            return true;
        }

        // After the busy toast, returning false reports the action as not executed, and no event
        // is recorded.
        if (BrireTecRtcSDK.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        // This is null when the key is absent; every later read of the conversation checks for
        // null first.
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");
        Map<String, String> utParams = UTHelperUtils.getDoctorUTParamsFromConv(conversationInfoVO);
        // The click event's visit ID comes from the conversation's originData, separately from the
        // visitId read from params below.
        String convVisitId = null != conversationInfoVO && null != conversationInfoVO.originData
                ? conversationInfoVO.originData.visitId : null;
        utParams.putAll(DataRecordHelper.buildParams("FULFILL", "医生拨打患者电话", convVisitId));
        UTUtils.viewClick((BaseActivity) mContext, "IM-vioce-recall", "im-quickly", "recall", utParams);

        String sessionId = params.getString("sessionId");
        String visitId = params.getString("visitId");
        String doctorId = params.getString("doctorId");
        String uiend = params.getString("uiend");
        String patientUserId = params.getString("patientUserId");
        String categoryCode = params.getString("categoryCode");
        String doctorName = getName(conversationInfoVO);
        String patientInfo = getPatientInfo(conversationInfoVO, patientUserId);
        // Defaults to an empty string instead of null, so the extension always carries an order ID
        // value.
        String orderId = "";
        if (null != conversationInfoVO && null != conversationInfoVO.originData
                && null != conversationInfoVO.originData.orderId){
            orderId = conversationInfoVO.originData.orderId;
        }
        handleRtcAction(sessionId, visitId, doctorId, uiend, patientUserId, categoryCode, doctorName, patientInfo, orderId);

        return true;
    }

    /**
     * 网络电话调起 BrireTecRtcSDK
     */
    private void handleRtcAction(String sessionId, String visitId, String doctorId, String uiend, String patientUserId,
                                 String categoryCode, String doctorName, String patientInfo, String orderId){
        RtcActionInfo actionInfo = new RtcActionInfo();
        actionInfo.action = "call";
        actionInfo.userId = ConsultSdk.getCurrentUid();
        actionInfo.userName = doctorName;
        // Only the doctor role sets a target patientUserId; any other role is labelled patient and
        // names no target.
        if (ConsultSdk.isDoctorRole()){
            actionInfo.patientUserId = patientUserId;
            actionInfo.role = "doctor";
        }else {
            actionInfo.role = "patient";
        }

        actionInfo.extentions = new RtcExtentionInfo();
        actionInfo.extentions.sessionId = sessionId;
        actionInfo.extentions.visitId = visitId;
        actionInfo.extentions.uiend = uiend;
        actionInfo.extentions.doctorId = doctorId;
        actionInfo.extentions.categoryCode = categoryCode;
        actionInfo.extentions.orderId = orderId;

        // visitId, doctorId and uiend go out twice, in the typed extension fields and again in
        // this JSON string. The string also carries the recall flag and the patient summary, which
        // is nested as a string value and not as an object.
        JSONObject ext = new JSONObject();
        ext.put("patientInfo", patientInfo);
        ext.put(BrireTecRtcCommon.DOCTOR_RE_CALL_EXTRA, true);
        ext.put("visitId", visitId);
        ext.put("doctorId", doctorId);
        ext.put("uiend", uiend);
        actionInfo.rawExtroInfo = ext.toJSONString();

        BrireTecRtcSDK.handleRtcAction(mContext, actionInfo);
    }

    /**
     * 获取转换后的patientInfo
     */
    private String getPatientInfo(ConversationInfoVO conversationInfoVO, String patientUserId) {

        // With a null conversation this stays empty. userId is added only when a conversation
        // exists. For example, a conversation with no patient DTO and no originData yields an
        // object holding only userId.
        JSONObject object = new JSONObject();
        if (null != conversationInfoVO){
            if (null != conversationInfoVO.getPatientInfo()){
                PatientBaseInfoDTO dto = conversationInfoVO.getPatientInfo();
                object.put("patientId", dto.patientId);
                object.put("picUrl", dto.patientPic);
                object.put("name", dto.noteName);
                object.put("gender", dto.gender);
                object.put("age", dto.age);
            }
            object.put("userId", patientUserId);
            if (null != conversationInfoVO.originData){
                object.put("diseaseDesc", conversationInfoVO.originData.diseaseDesc);
            }
        }

        return object.toString();
    }

    /**
     * 当前端用户在会话中的名称，为空时取默认称呼
     */
    private String getName(ConversationInfoVO conversationInfoVO) {

        // The name is chosen by role. A role that is neither doctor nor patient leaves it empty
        // until the fallback below.
        String name = "";
        if (null != conversationInfoVO){
            if (ConsultSdk.isDoctorRole()){
                name = conversationInfoVO.getDoctorName();
            }else if (ConsultSdk.isPatientRole()){
                name = conversationInfoVO.getPatientName();
            }
        }

        // TextUtils.isEmpty covers both null and "". For example, a doctor whose conversation has
        // no doctor name gets "医生", and every other role gets "患者".
        if (TextUtils.isEmpty(name)) {
            if (ConsultSdk.isDoctorRole()) {
                name = "医生";
            } else {
                name = "患者";
            }
        }

        return name;

    }

}
