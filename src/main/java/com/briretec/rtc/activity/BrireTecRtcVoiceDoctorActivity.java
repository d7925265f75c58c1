/*
 * Doctor-side voice call screen. On top of the shared base, it reads a dial-mode flag and patient
 * info from the route JSON, shows the patient panel, and maps doctor-specific call states to
 * labels and descriptions. readRouteExtras stores the PatientInfo in RtcManager and
 * showNotLoginView reads it back from there, so a restored page (source 1) still shows the
 * patient. On a fresh start, refreshLoginState follows the conference-info message with message
 * 140 or 1, depending on the flag. handleStateChange consumes states 1, 13, 14, 15, 17 and 19
 * before the base handler sees the rest.
 */
package com.briretec.rtc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.resources.R;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.business.out.PatientInfo;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 医生端语音通话
 */
public class BrireTecRtcVoiceDoctorActivity extends BrireTecRtcVoiceBaseActivity {
    /**
     * Set from the doctorRecallExtra boolean in the route JSON and used by refreshLoginState. It
     * stays false when the key is absent or the page is restored.
     */
    private boolean useAltDialMode = false;
    private LinearLayout rtcPatientInfoLayout;
    private JKUrlImageView patientAvatar;
    private JKUrlImageView patientAvatarView;
    private TextView patientNameText;
    private TextView patientGenderAgeText;
    private TextView diseaseDesText;

    @Override
    protected void showNotLoginView() {
        super.showNotLoginView();
        rtcPatientInfoLayout = findViewById(R.id.rtc_patient_info_layout);
        patientAvatar = findViewById(R.id.patient_avatar);
        patientAvatar.setFastCircleViewFeature();
        patientAvatar.setPlaceHoldImageResId(R.drawable.alih_default_doctor_avatar);
        patientAvatar.setErrorImageResId(R.drawable.alih_default_doctor_avatar);
        // For the doctor's first layout, the patient panel is shown and the control bar is hidden.
        rtcPatientInfoLayout.setVisibility(View.VISIBLE);
        controlView.setVisibility(View.GONE);

        patientAvatarView = findViewById(R.id.patient_avatar);
        patientNameText = findViewById(R.id.patient_name);
        patientGenderAgeText = findViewById(R.id.patent_gender_age);
        diseaseDesText = findViewById(R.id.disease_des_text);

        // Reads the PatientInfo kept in RtcManager, so it also works on a restore, when
        // readRouteExtras skips the JSON.
        showPatientInfo();

        if (startActivitySource == 1) {// activity恢复中获取上一次的event
            replayLastEvents();
        } else {
            // Any source other than 1 shows the create-call layout.
            setCreateCallState();
        }

    }

    @Override
    protected void readRouteExtras(Intent intent) {
        super.readRouteExtras(intent);

        // Relies on super having parsed rawJsonObj. It is null when the extra was empty or could
        // not be parsed, and then both keys are skipped.
        if (startActivitySource != 1) {
            if (rawJsonObj != null) {
                // The null check keeps a missing Boolean from being unboxed into the primitive
                // field.
                if (rawJsonExtra.contains(RtcConstants.doctorRecallExtra) && rawJsonObj.getBoolean(RtcConstants.doctorRecallExtra) != null) {
                    useAltDialMode = rawJsonObj.getBoolean(RtcConstants.doctorRecallExtra);
                }

                if (rawJsonExtra.contains(RtcConstants.patientInfoKey) && rawJsonObj.getString(RtcConstants.patientInfoKey) != null) {
                    String patientInfoString = rawJsonObj.getString(RtcConstants.patientInfoKey);
                    if (!TextUtils.isEmpty(patientInfoString)) {
                        // The patient info value is itself a JSON string, so it is parsed a second
                        // time into PatientInfo.
                        PatientInfo patientInfo = JSON.parseObject(patientInfoString, PatientInfo.class);
                        RtcManager.getInstance().setPatientInfo(patientInfo);
                    }
                }
            }
        }
    }

    @Override
    public void refreshLoginState() {
        super.refreshLoginState();
        // Example: a payload with doctorRecallExtra true sends 140 after the base's 121, otherwise
        // 1 is sent.
        if (useAltDialMode) {
            stateMachine.sendMessage(stateMachine.obtainMessage(140));
        } else {
            stateMachine.sendMessage(stateMachine.obtainMessage(1));
        }
    }

    /**
     * Returning false for unlisted states lets the base handle 4, 5, 12, 20, 21 and 23.
     */
    @Override
    public boolean handleStateChange(AliHRtcVoiceStateEvent event) {
        boolean hasHandle = true;
        switch (event.state) {
            case 1:
                setWaitingState();
                break;
            case 17:
                controlView.setCallEndState("通话失败");
                leftTimeView.setCallDesLayout("问诊服务已经结束", "无法再次发起语音通话服务");
                break;
            case 14:
            case 15:
            case 19:
                controlView.setCallEndState("通话失败");
                leftTimeView.setCallDesLayout("通话创建失败", "可在稍后继续呼叫患者");
                break;
            case 13:
                setNotAnsweredState();
                break;
            default:
                hasHandle = false;
        }
        return hasHandle;
    }


    /**
     * Used for state 1: the control bar shows the ringing-other state with a waiting description.
     */
    public void setWaitingState() {
        controlView.setRingingOtherState();
        leftTimeView.setCallDesLayout("等待接通", "若患者未接通，可在稍后继续呼叫患者");
    }


    public void setNotAnsweredState() {
        controlView.setCallEndState("未接通");
        leftTimeView.setCallDesLayout("您的患者尚未接听", "您可尝试再次拨打");
    }

    private void setCreateCallState() {
        leftTimeView.setCreateCallState();
    }


    /**
     * Left empty, so callee-info events, including replayed ones, change nothing on the doctor
     * screen.
     */
    @Override
    public void handleCalleeInfo(AliHRtcCalleeInfoEvent event) {

    }

    /**
     * Leaves the views untouched when no patient info is stored. Example: gender "女" and age 30
     * give "女 30岁", and an empty gender gives "30岁". A null disease description keeps the existing
     * text.
     */
    private void showPatientInfo() {
        PatientInfo patientInfo = RtcManager.getInstance().getPatientInfo();
        if (patientInfo == null) {
            return;
        }

        patientAvatarView.setImageUrl(patientInfo.picUrl);
        // The patient picture also fills the shared background image.
        bigBgHeadImage.setImageUrl(patientInfo.picUrl);
        patientNameText.setText(patientInfo.name);
        StringBuilder builder = new StringBuilder("");
        if(!TextUtils.isEmpty(patientInfo.gender)){
            builder.append(patientInfo.gender).append(" ");
        }
        builder.append(patientInfo.age).append("岁");
        patientGenderAgeText.setText(builder.toString());

        if (patientInfo.diseaseDesc != null) {
            diseaseDesText.setText(patientInfo.diseaseDesc);
        }
    }


    @Override
    public String getPageSpmB() {
        return "17692954";
    }
}
