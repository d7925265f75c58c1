/*
 * Opens BrireTecRtcVoiceDoctorActivity with fixed test data and then feeds the voice-call state
 * machine a timed series of messages. launchDoctorCall builds a conference info for a doctor user
 * with no callees, adds a hard-coded JSON payload, starts the screen, and posts
 * StartTimedActionsTask on MainThreadHandler after 2000 ms. That task calls startTimedActions,
 * which queues messages 2, 61, 70 and 67 on the state-machine singleton at 2000, 3000, 4000 and
 * 5000 ms.
 */
package com.briretec.rtc.test.launch;

import android.content.Context;
import android.content.Intent;

import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.floating.util.MainThreadHandler;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;

import java.util.ArrayList;

public class TestDoctorLauncher {

    static void startTimedActions() {
        scheduleSignals();
    }

    private static void scheduleSignals() {
        VoiceCallStateMachine vs =
                VoiceCallStateMachine.getInstance();

        // Delays count from when the posted task runs, so message 2 lands about 2000 + 2000 = 4000
        // ms after launchDoctorCall and message 67 about 2000 + 5000 = 7000 ms after, one second
        // apart in this order.
        vs.sendMessageDelayed(vs.obtainMessage(2), 2000L);

        vs.sendMessageDelayed(vs.obtainMessage(61), 3000L);

        vs.sendMessageDelayed(vs.obtainMessage(70), 4000L);
        
        vs.sendMessageDelayed(vs.obtainMessage(67), 5000L);
    }

    /**
     * 发起医生呼叫
     */
    public static void launchDoctorCall(Context activity) {

        AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();
        ArrayList<AHRtcUserInfo> calleeList = new ArrayList<AHRtcUserInfo>();
        // The intent gets its target through setClass below and has no NEW_TASK flag, unlike the
        // patient launchers.
        Intent intent = new Intent();

        AHRtcUserInfo userInfo = new AHRtcUserInfo("3945733025", "demo_doctor_a", "doctor");
        conferenceInfo.setUserInfo(userInfo);
        conferenceInfo.setCallees(calleeList);

        // Same JSON content as DoctorCallLauncher's payload; the two copies are independent.
        String rawJson = "{\n" +
                "\t\"categoryCode\": \"quick_image_text\",\n" +
                "\t\"doctorId\": \"392846\",\n" +
                "\t\"patientId\": 3600000000178012,\n" +
                "\t\"uiend\": \"MjY1MzgzNTI0Nw==\",\n" +
                "\t\"action\": null,\n" +
                "\t\"userName\": \"demo_user_b\",\n" +
                "\t\"visitId\": \"2007210036603001\",\n" +
                "\t\"patientInfo\": {\n" +
                "\t\t\"picUrl\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\"\n" +
                "\t},\n" +
                "\t\"doctorInfo\": {\n" +
                "\t\t\"answerNum\": 1,\n" +
                "\t\t\"departName\": \"测试内科\",\n" +
                "\t\t\"diseaseNames\": null,\n" +
                "\t\t\"doctorId\": 392846,\n" +
                "\t\t\"doctorName\": \"Sample Doctor A\",\n" +
                "\t\t\"doctorPic\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\",\n" +
                "\t\t\"doctorTitle\": \"主任医师\",\n" +
                "\t\t\"goodCommentRate\": \"0.00\",\n" +
                "\t\t\"hospitalLevelCode\": 1,\n" +
                "\t\t\"hospitalName\": \"Sample Clinic\",\n" +
                "\t\t\"score\": 0\n" +
                "\t}\n" +
                "}";
        intent.putExtra(RtcConstants.rawJsonExtra, rawJson);
        intent.putExtra(RtcConstants.conferenceInfoExtra, conferenceInfo);
        intent.setClass(activity, BrireTecRtcVoiceDoctorActivity.class);
        activity.startActivity(intent);
        // Posted after startActivity so the screen has been requested before the timed messages
        // begin.
        MainThreadHandler.getInstance().postDelayed(new StartTimedActionsTask(), 2000);
    }

}
