/*
 * Opens the doctor-side voice call screen with the same sample visit JSON, user info and empty
 * callee list as the doctor call helper. It differs in that nothing is scheduled afterwards. No
 * state machine messages are sent, so the screen only reflects what it builds from the intent
 * extras.
 */
package com.briretec.rtc.test.helper;

import android.content.Context;
import android.content.Intent;

import com.briretec.rtc.activity.BrireTecRtcVoiceDoctorActivity;
import com.briretec.rtc.common.BrireTecRtcCommon;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;

import java.util.ArrayList;

public class TestDoctorRecallHelper {
    /**
     * Context serves both as the source for the explicit target set by setClass and as the
     * starter. No FLAG_ACTIVITY_NEW_TASK is added here, unlike the patient helpers. On Android,
     * the context passed in should therefore be an Activity.
     */
    public static void callPatient(Context context) {
        AHRtcConferenceInfo mConfInfo = new AHRtcConferenceInfo();
        // Callee list is left empty and attached unchanged.
        ArrayList<AHRtcUserInfo> calleeList = new ArrayList<>();
        Intent intent = new Intent();
        // Identical sample payload to the doctor call helper, passed as a raw string.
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
        AHRtcUserInfo ahRtcUserInfo = new AHRtcUserInfo("3945733025", "示例测试账号", "doctor");
        mConfInfo.setUserInfo(ahRtcUserInfo);
        mConfInfo.setCallees(calleeList);

        intent.putExtra(BrireTecRtcCommon.RAW_JSON_EXTRA, rawJson);
        intent.putExtra(BrireTecRtcCommon.KEY_CONFERENCE_INFO, mConfInfo);
        intent.setClass(context, BrireTecRtcVoiceDoctorActivity.class);
        context.startActivity(intent);
    }
}
