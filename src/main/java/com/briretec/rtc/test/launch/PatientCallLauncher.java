/*
 * Opens BrireTecRtcVoicePatientActivity in three test variants and then drives the call flow on a
 * delay. Each launch method builds a new-task intent with the role extra, a hard-coded JSON
 * payload and a conference info naming a doctor user, then starts the screen. The two first-call
 * variants post LaunchPatientActionTask after 2000 ms, which builds a ring RtcActionInfo and
 * passes it to a NoOpCallAction; the second-call variant instead posts RunPatientTimersTask after
 * 2000 ms, which queues state-machine messages 61 and 62 at a further 2000 and 3000 ms. The 2000
 * ms posts go through MainThreadHandler.
 */
package com.briretec.rtc.test.launch;

import android.content.Context;
import android.content.Intent;

import com.briretec.rtc.activity.BrireTecRtcVoicePatientActivity;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.floating.util.MainThreadHandler;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.briretec.rtc.support.RtcNoticeHandler;

public class PatientCallLauncher {

    static void runPatientTimers() {
        scheduleRingTimers();
    }

    /**
     * 发起患者首呼
     */
    public static void launchPatientCall(Context activity) {
        AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(activity, BrireTecRtcVoicePatientActivity.class);
        // NEW_TASK lets the screen start even when the given Context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);

        // Payload with a doctorInfo block; the no-info variant omits that block and the
        // second-call variant carries a shorter disease list.
        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user_c\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\",\"hahah1\",\"haha2\"\"感冒\",\"二型糖尿病\"],\"doctorId\":386649,\"doctorName\":\"Sample Doctor B\",\"doctorPic\":\"https://cdn.example/doctor/avatar.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"Sample Clinic\",\"score\":0}}";
        intent.putExtra(RtcConstants.rawJsonExtra, rawJson);
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor_a", "doctor"));

        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        activity.startActivity(intent);
        // Called after startActivity, so the ring action is sent about two seconds after the
        // screen is requested.
        schedulePatientTimer();
    }

    /**
     * 发起患者首呼 - 无医生信息
     */
    public static void launchPatientCallNoInfo(Context activity) {
        AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(activity, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);

        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user_c\",\"visitId\":\"2007250036686023\",}";
        intent.putExtra(RtcConstants.rawJsonExtra, rawJson);
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor_a", "doctor"));

        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        activity.startActivity(intent);
        schedulePatientTimer();
    }

    /**
     * 发起患者二次被呼
     */
    public static void launchPatientCallWithCount(Context activity) {
        AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();
        Intent intent = new Intent(activity, BrireTecRtcVoicePatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RtcConstants.roleExtra, RtcConstants.callStateIdle);
        // Besides the shorter payload and the different delayed task, this extra with value 2 is
        // what separates this case from the first-call ones.
        intent.putExtra(RtcConstants.openActivitySourceExtra, 2);

        String rawJson = "{\"categoryCode\":\"quick_voice_call\",\"doctorId\":\"386649\",\"patientId\":3600000000227008,\"uiend\":\"Njg0OTU4OTg5\",\"action\":\"ring\",\"userName\":\"demo_user_c\",\"visitId\":\"2007250036686023\",\"doctorInfo\":{\"answerNum\":null,\"departName\":\"测试耳鼻咽喉科\",\"diseaseNames\":[\"耳聋\",\"咽炎\",\"声带息肉\",\"耳聋耳鸣\"],\"doctorId\":386649,\"doctorName\":\"Sample Doctor B\",\"doctorPic\":\"https://cdn.example/doctor/avatar.png\",\"doctorTitle\":\"主任医师\",\"goodCommentRate\":null,\"hospitalLevelCode\":null,\"hospitalName\":\"Sample Clinic\",\"score\":0}}";
        intent.putExtra(RtcConstants.rawJsonExtra, rawJson);
        conferenceInfo.setUserInfo(new AHRtcUserInfo("3945733025", "demo_doctor_a", "doctor"));

        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        activity.startActivity(intent);
        // Posts RunPatientTimersTask instead of calling schedulePatientTimer, so no ring action is
        // sent here; state-machine messages are queued instead.
        MainThreadHandler.getInstance().postDelayed(new RunPatientTimersTask(), 2000);
    }

    private static void schedulePatientTimer() {
        MainThreadHandler.getInstance().postDelayed(new LaunchPatientActionTask(), 2000);
    }

    public static void runPatientAction() {
        // The return value is discarded; the call only makes sure getInstance has run before the
        // action is handled.
        VoiceCallStateMachine.getInstance();

        RtcActionInfo actionInfo = new RtcActionInfo();
        actionInfo.extentions = new RtcExtentionInfo();
        actionInfo.extentions.callType = 1;
        actionInfo.action = "ring";
        actionInfo.userId = "dafdas";
        actionInfo.userName = "demo_tester";
        actionInfo.role = "patient";

        RtcNoticeHandler callAction = new NoOpCallAction();
        callAction.setActionInfo(actionInfo);
        callAction.handleCallAction();
    }

    private static void scheduleRingTimers() {
        VoiceCallStateMachine vs =
                VoiceCallStateMachine.getInstance();

        // Delays count from when the posted task runs, so with the 2000 ms post before it message
        // 61 lands about 2000 + 2000 = 4000 ms and message 62 about 2000 + 3000 = 5000 ms after
        // launchPatientCallWithCount.
        vs.sendMessageDelayed(vs.obtainMessage(61), 2000L);

        vs.sendMessageDelayed(vs.obtainMessage(62), 3000L);
    }

}
