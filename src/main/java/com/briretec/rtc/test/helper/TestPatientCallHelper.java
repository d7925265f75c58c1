/*
 * Launches the patient-side voice call screen in three scripted scenarios, then simulates
 * follow-up signalling after a 2-second main-looper delay. The two first-call entry points differ
 * only in whether the visit JSON carries a doctorInfo block. Both hand off to a hand-built ring
 * notice processed through RtcNoticeHandler. The second-call entry point also sets the launch
 * source to 2. Instead of the ring notice, it queues state machine messages 61 and 62, which land
 * about 4 and 5 seconds after launch. Every launch sets FLAG_ACTIVITY_NEW_TASK, so a non-Activity
 * Context can start it.
 */
package com.briretec.rtc.test.helper;

import android.content.Context;
import android.content.Intent;

import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.base.floatingwidow.utils.MainLooperHandler;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;
import com.briretec.rtc.utils.RtcNoticeHandler;

public class TestPatientCallHelper {
    public static void patientFirstCallHasInfo(Context context) {
        AHRtcConferenceInfo mConfInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(context, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Role extra is set to the patient constant, while the conference user built below keeps
        // its own "doctor" string; both are passed through untouched.
        intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_PATIENT);
        // Sample visit with action "ring" and a nested doctorInfo object, passed as an unparsed
        // string.
        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"sample_user01\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\",\"hahah1\",\"haha2\"\"感冒\",\"二型糖尿病\"],\"doctorId\":386649,\"doctorName\":\"qq测试2\",\"doctorPic\":\"https://cdn.example/o2ooss/doc/2611723179/4be3f97b9d084feba6d0f60c74c3d147.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"阿里健康测试医院\",\"score\":0}}";
        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawJson);
        AHRtcUserInfo ahRtcUserInfo = new AHRtcUserInfo("3945733025", "示例测试账号", "doctor");
        mConfInfo.setUserInfo(ahRtcUserInfo);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, mConfInfo);
        context.startActivity(intent);
        // Activity start is issued before the mock is scheduled, so the ring notice follows it by
        // about 2 seconds.
        postFirstCallMock();
    }

    public static void patientFirstCallNoInfo(Context context) {
        AHRtcConferenceInfo mConfInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(context, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_PATIENT);
        // Same top-level fields as the has-info case, but with no doctorInfo object.
        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"sample_user01\",\"visitId\":\"2007250036686023\",}";
        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawJson);
        AHRtcUserInfo ahRtcUserInfo = new AHRtcUserInfo("3945733025", "示例测试账号", "doctor");
        mConfInfo.setUserInfo(ahRtcUserInfo);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, mConfInfo);
        context.startActivity(intent);
        postFirstCallMock();
    }

    public static void patientSecondCall(Context context) {
        AHRtcConferenceInfo mConfInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(context, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BrireTecRtcCommon.ROLE_EXTRA, BrireTecRtcCommon.RTC_ROLE_PATIENT);
        // Launch source 2 is the only extra that sets this path apart from the first-call
        // launches.
        intent.putExtra(BrireTecRtcCommon.OPEN_ACTIVITY_SOURCE_EXTRA,
                2);
        // Doctor info here lists four disease names.
        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"sample_user01\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\"],\"doctorId\":386649,\"doctorName\":\"qq测试2\",\"doctorPic\":\"https://cdn.example/o2ooss/doc/2611723179/4be3f97b9d084feba6d0f60c74c3d147.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"阿里健康测试医院\",\"score\":0}}";
        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawJson);
        AHRtcUserInfo ahRtcUserInfo = new AHRtcUserInfo("3945733025", "示例测试账号", "doctor");
        mConfInfo.setUserInfo(ahRtcUserInfo);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, mConfInfo);
        context.startActivity(intent);
        // Skips the ring notice and drives the state machine directly.
        MainLooperHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mockSecondCall();
            }
        }, 2000);
    }

    /**
     * Shared by both first-call entry points, so they schedule the ring mock with the same
     * 2-second delay.
     */
    private static void postFirstCallMock() {
        MainLooperHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mockFirstCall();
            }
        }, 2000);
    }

    // Simulates an incoming "ring" notice handled by RtcNoticeHandler.
    public static void mockFirstCall() {
        // Called only for its side effect; the returned machine is not kept.
        BrireTecRtcVoiceStateMachine.getRtcStateMachine();
        RtcActionInfo rtcActionInfo = new RtcActionInfo();
        // A fresh extension object is attached so callType 1 can be set on it.
        rtcActionInfo.extentions = new RtcExtentionInfo();
        rtcActionInfo.extentions.callType = 1;
        // Action "ring" matches the handleRingAction call below; the user fields are sample
        // values.
        rtcActionInfo.action = "ring";
        rtcActionInfo.userId = "dafdas";
        rtcActionInfo.userName = "sampleTest";
        rtcActionInfo.role = "patient";
        // onUIHandle is left empty, so the notice is processed with no UI callback work.
        RtcNoticeHandler mHandler = new RtcNoticeHandler() {
            @Override
            public void onUIHandle() {

            }
        };
        // Action info is set first so handleRingAction has the notice to act on. The ring handler
        // is invoked directly rather than chosen from the action string.
        mHandler.setmRtcActionInfo(rtcActionInfo);
        mHandler.handleRingAction();
    }

    // Feeds a scripted sequence of state machine messages to simulate a second call.
    private static void mockSecondCall() {
        BrireTecRtcVoiceStateMachine brireTecRtcSm = BrireTecRtcVoiceStateMachine.getRtcStateMachine();
        // Delays count from when this method runs: 61 at 2 s and 62 at 3 s, about 4 and 5 seconds
        // after startActivity.
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(61), 2000);
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(62), 3000);
    }
}
