/*
 * Opens the phone-call consultation page for a doctor. execute refuses while a network voice call
 * is active. For the doctor role it reads visit and patient fields from the bundle, records a
 * click event and prefers the patient details of an attached conversation. call then packs these
 * into a new Bundle and jumps to the phone-call activity. Other roles, or a null bundle, return
 * true with no action.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.DataRecordHelper;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.rtc.BrireTecRtcSDK;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

import java.util.Map;

/**
 * 功能描述:电话Plugin
 */

public class VoiceCallByPhonePlugin extends BasePagePlugin {

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);

        // Blocks a phone call while a network voice call is in progress; returning false marks the
        // action as not executed.
        if (BrireTecRtcSDK.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        String visitId = null;
        String userId = null;
        String patientId = null;
        String patientAvatar = null;
        String patientUserName = null;
        if (null != params
                && ConsultSdk.isDoctorRole()) {
            visitId = params.getString("visitId");
            // userId and patientId both start from patientUserId, and only patientId may later be
            // replaced by the conversation's patient ID.
            userId = params.getString("patientUserId");
            patientId = params.getString("patientUserId");
            patientAvatar = params.getString("patientAvatar");
            patientUserName = params.getString("patientUserName");
            // The click event is recorded only when a conversation is attached to the bundle.
            if (params.containsKey("conversationInfo")) {
                ConversationInfoVO conversationInfoVO = (ConversationInfoVO) params.getSerializable("conversationInfo");
                Map<String, String> utParams = UTHelperUtils.getDoctorUTParamsFromConv(conversationInfoVO);
                String convVisitId = null != conversationInfoVO && null != conversationInfoVO.originData
                        ? conversationInfoVO.originData.visitId : null;
                utParams.putAll(DataRecordHelper.buildParams("FULFILL", "医生拨打患者电话", convVisitId));
                UTUtils.viewClick((BaseActivity) mContext, "IM-vioce-recall", "im-quickly", "recall", utParams);
                // When patient info exists, its ID, picture and note name replace the bundle
                // values, even if those fields are null.
                if (null != conversationInfoVO && null != conversationInfoVO.getPatientInfo()) {
                    patientId = conversationInfoVO.getPatientInfo().patientId;
                    patientAvatar = conversationInfoVO.getPatientInfo().patientPic;
                    patientUserName = conversationInfoVO.getPatientInfo().noteName;
                }
            }

            call(visitId, userId, patientId, patientAvatar, patientUserName);
        }
        return true;
    }

    /**
     * 电话调起
     */
    private void call(String visitId, String userId, String patientId,
                      String patientAvatar, String patientUserName) {

        Bundle bundle = new Bundle();
        bundle.putString("visitId", visitId);
        bundle.putString("userId", userId);
        bundle.putString("patientId", patientId);
        bundle.putString("patientAvatar", patientAvatar);
        bundle.putString("patientUserName", patientUserName);
        // The service name is fixed and is not read from params.
        bundle.putString("orderServiceName", "阿里健康电话咨询");
        // The target activity is named by a string, so renaming that class is not caught at
        // compile time.
        PageJumpUtil.jumpToActivity(mContext, "com.taobao.ecoupon.activity.ConsultPhoneCallActivity", bundle);

    }

}
