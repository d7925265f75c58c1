/*
 * Opens the doctor-side voice call screen with canned visit JSON and a conference info that holds
 * a sample user and an empty callee list. It then drives the RTC state machine with a timed
 * script, so the screen can be exercised without a real call. The activity is started first. The
 * script is posted to the main-looper handler 2 seconds later, and it queues four messages at
 * further delays of 2 to 5 seconds. They arrive roughly 4, 5, 6 and 7 seconds after launch.
 */
package com.briretec.rtc.test.helper;

import android.content.Context;
import android.content.Intent;

import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.base.floatingwidow.utils.MainLooperHandler;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;

import java.util.ArrayList;

public class TestDoctorCallHelper {

    public static void doctorGetPatientInfo(Context context) {
        AHRtcConferenceInfo mConfInfo = new AHRtcConferenceInfo();
        // The callee list stays empty; it is attached to the conference info as-is.
        ArrayList<AHRtcUserInfo> calleeList = new ArrayList<>();
        Intent intent = new Intent();
        // Fixed sample visit, patient and doctor fields, handed over as an unparsed string under
        // RAW_JSON_EXTRA.
        String rawJson = "{\n" +
                "\t\"categoryCode\": \"quick_image_text\",\n" +
                "\t\"doctorId\": \"392846\",\n" +
                "\t\"patientId\": 3600000000178012,\n" +
                "\t\"uiend\": \"MjY1MzgzNTI0Nw==\",\n" +
                "\t\"action\": null,\n" +
                "\t\"userName\": \"c测试账号abc\",\n" +
                "\t\"visitId\": \"2007210036603001\",\n" +
                "\t\"patientInfo\": {\n" +
                "\t\t\"picUrl\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\"\n" +
                "\t},\n" +
                "\t\"doctorInfo\": {\n" +
                "\t\t\"answerNum\": 1,\n" +
                "\t\t\"departName\": \"测试内科\",\n" +
                "\t\t\"diseaseNames\": null,\n" +
                "\t\t\"doctorId\": 392846,\n" +
                "\t\t\"doctorName\": \"示例医生\",\n" +
                "\t\t\"doctorPic\": \"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2558693067,2868064481&fm=26&gp=0.jpg\",\n" +
                "\t\t\"doctorTitle\": \"主任医师\",\n" +
                "\t\t\"goodCommentRate\": \"0.00\",\n" +
                "\t\t\"hospitalLevelCode\": 1,\n" +
                "\t\t\"hospitalName\": \"阿里健康测试医院\",\n" +
                "\t\t\"score\": 0\n" +
                "\t}\n" +
                "}";
        // Sample user stored as the conference's user info before the info object is put on the
        // intent.
        AHRtcUserInfo ahRtcUserInfo = new AHRtcUserInfo("3945733025", "示例测试账号", "doctor");
        mConfInfo.setUserInfo(ahRtcUserInfo);
        mConfInfo.setCallees(calleeList);

        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawJson);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, mConfInfo);
        intent.setClass(context, BrireTecRtcVoiceDoctorActivity.class);
        context.startActivity(intent);
        // Runs the script only after startActivity has returned and the activity has had 2 seconds
        // to start.
        MainLooperHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mockCall();
            }
        }, 2000);
    }

    // Feeds a scripted sequence of state machine messages to simulate a call.
    private static void mockCall() {
        // Each delay counts from when this method runs, not from launch. The order is therefore 2,
        // 61, 70, 67, one second apart, ending 5 seconds after the call.
        BrireTecRtcVoiceStateMachine brireTecRtcSm = BrireTecRtcVoiceStateMachine.getRtcStateMachine();
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(2), 2000);
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(61), 3000);
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(70), 4000);
        brireTecRtcSm.sendMessageDelayed(brireTecRtcSm.obtainMessage(67), 5000);
    }
}
