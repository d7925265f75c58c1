/*
 * Entry points for opening a voice consultation screen and for querying call state.
 * handleRtcAction is the main path. It drops the request when a call is already active, converts
 * the action into conference info and may add a callee. It then opens either the doctor or the
 * patient activity, passing role, conference info and the raw JSON extra in the intent. The three
 * static queries read the current state of a state-machine singleton and test its class.
 */
package com.briretec.rtc;

import android.content.Context;
import android.content.Intent;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.base.state.IState;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

public class BrireTecRtcSDK {

    private static String TAG = "BrireTecRtcSDK";

    /**
     * The intent is built on the application context and flagged NEW_TASK, so the start works even
     * when the caller's context is not an Activity; the context argument is only used to call
     * startActivity.
     */
    public static void startDoctorChatActivity(Context context, AHRtcConferenceInfo confInfo, String rawExtroInfo) {
        Intent intent = new Intent(GlobalConfig.getApplication(), BrireTecRtcVoiceDoctorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_DOCTOR);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, confInfo);
        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawExtroInfo);

        context.startActivity(intent);
    }

    public static void startPatientChatActivity(Context context, AHRtcConferenceInfo confInfo, String rawExtroInfo, int callSource) {
        Intent intent = new Intent(context, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_PATIENT);
        // Only the patient screen receives the call source, which handleRtcAction takes from
        // RtcActionInfo.callSource.
        intent.putExtra(BrireTecRtcCommon.OPEN_ACTIVITY_SOURCE_EXTRA, callSource);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, confInfo);
        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawExtroInfo);
        context.startActivity(intent);
    }

    public static void handleRtcAction(Context context, RtcActionInfo actionInfo) {
        // Role checks here are exact, case-sensitive matches: a doctor request gets a busy toast,
        // a patient request is dropped silently, and any other role falls through and proceeds.
        if (isInCall()) {
            if ("doctor".equals(actionInfo.role)) {
                MessageUtils.showToast("正在语音通话，请稍后再试");
                return;
            }else if ("patient".equals(actionInfo.role)) {
                return;
            }
        }

        AHRtcConferenceInfo confInfo = actionInfo.convert2ConfInfo();
        if (confInfo != null) {
            // For a call action with extensions present, the patient identified by
            // extentions.uiend and userName is added as callee before the screen opens.
            if ("call".equalsIgnoreCase(actionInfo.action)) {
                if (actionInfo.extentions != null) {
                    AHRtcUserInfo userInfo = new AHRtcUserInfo(actionInfo.extentions.uiend, actionInfo.userName, "patient");
                    confInfo.addCallee(userInfo);
                }
            }
            // Any role other than doctor, compared ignoring case, takes the patient branch, which
            // first stores the user id and name on the manager singleton.
            if ("doctor".equalsIgnoreCase(actionInfo.role)) {
                // 如果是医生
                startDoctorChatActivity(context, confInfo, actionInfo.rawExtroInfo);
            } else {
                // 如果是患者
                BrireTecRtcManager.getInstance().setUserId(actionInfo.userId);
                BrireTecRtcManager.getInstance().setUserName(actionInfo.userName);
                startPatientChatActivity(context, confInfo, actionInfo.rawExtroInfo, actionInfo.callSource);
            }
        } else {
            AHLog.Loge(TAG, "invalid raction info");
        }
    }

    /**
     * 是否正在语音通话中
     */
    public static boolean isInCall() {
        IState state = VoiceCallStateMachine.getInstance().getCurrentState();
        // True for every state of VoiceCallStateMachine except its idle state.
        return !(state instanceof VoiceCallStateMachine.IdleState);
    }

    /**
     * 语音通话是否处于正在结束、空闲状态
     */
    public static boolean isCallFinishing() {
        IState state = BrireTecRtcVoiceStateMachine.getRtcStateMachine().getCurrentState();
        return (state instanceof BrireTecRtcVoiceStateMachine.IdleState || state instanceof BrireTecRtcVoiceStateMachine.GoingToFinishPageState);
    }

    /**
     * 是否正在语音通话中且通话已建立
     */
    public static boolean isCallEstablished() {
        IState state = BrireTecRtcVoiceStateMachine.getRtcStateMachine().getCurrentState();
        return state instanceof BrireTecRtcVoiceStateMachine.InCallState;
    }

}
