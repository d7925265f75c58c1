/*
 * Patient-side voice call screen. It reads doctor info from the route JSON into RtcManager, sets
 * RtcManager's active flag, and switches between a doctor card, a ringing layout and an in-call
 * layout. Sources 2 and 3 clear the active flag, start in the ringing layout and send init message
 * 24. Other fresh starts set the flag, show the doctor card and send message 21. Source 1 replays
 * stored events. Callee-info events decide what the in-call doctor panel shows. setInCallState
 * re-applies the last stored one, so the panel is filled even if that event arrived earlier.
 */
package com.briretec.rtc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.briretec.client.resources.R;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.view.BrireTecRtcDoctorCardView;
import com.briretec.rtc.view.BrireTecRtcDoctorInCallView;
import com.taobao.diandian.util.LogFacade;

/**
 * 患者端语音通话
 */
public class BrireTecRtcVoicePatientActivity extends BrireTecRtcVoiceBaseActivity {

    private FrameLayout rtcDoctorInfoLayout;
    private BrireTecRtcDoctorCardView doctorCardView;
    private BrireTecRtcDoctorInCallView doctorInCallView;

    private String sampleDoctorJson = "{\n" +
            "    \"answerNum\": 1145,\n" +
            "    \"departName\": \"皮肤科\",\n" +
            "    \"diseaseNames\": [\"抑郁症\", \"糖尿病\", \"情感关系\"],\n" +
            "    \"doctorId\": 123,\n" +
            "    \"doctorName\": \"张三\",\n" +
            "    \"doctorPic\": \"http://img5.imgtn.bdimg.com/it/u=3472350161,1788061552&fm=26&gp=0.jpg\",\n" +
            "    \"doctorTitle\": \"副主任医师\",\n" +
            "    \"goodCommentRate\": 0.99,\n" +
            "    \"hospitalLevelCode\": \"10\",\n" +
            "    \"hospitalName\": \"北医三院\",\n" +
            "    \"isThirdPartDoctor\": false,\n" +
            "    \"score\": 4.8\n" +
            "}";

    @Override
    protected void readRouteExtras(Intent intent) {
        super.readRouteExtras(intent);
       // Sources 2 and 3 set the flag false and every other source sets it true, including a
       // restore (1).
       if (startActivitySource == 2 || startActivitySource == 3) {
            RtcManager.getInstance().setActive(false);
       }else{
           RtcManager.getInstance().setActive(true);
       }

        // Only a fresh route carries the JSON, so on a restore the doctor info already kept in
        // RtcManager is used. A parse error is printed and leaves the stored doctor info
        // unchanged.
        if (startActivitySource != 1) {
            try{
            if (rawJsonObj != null) {
                String doctorInfoString = rawJsonObj.getString("doctorInfo");
                if (!TextUtils.isEmpty(doctorInfoString)) {
                    DoctorInfoData doctorInfo = JSON.parseObject(doctorInfoString, DoctorInfoData.class);
                    RtcManager.getInstance().setDoctorInfo(doctorInfo);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
             }
        }
    }

    @Override
    protected void showNotLoginView() {
        super.showNotLoginView();

        rtcDoctorInfoLayout = findViewById(R.id.rtc_doctor_info_layout);
        rtcDoctorInfoLayout.setVisibility(View.VISIBLE);
        doctorCardView = findViewById(R.id.doctor_card_and_promt_layout);
        doctorInCallView = findViewById(R.id.in_call_doctor_info_layout);

        // A restore replays events and sources 2 and 3 start ringing. Any other source, such as 0,
        // shows the doctor card.
        if (startActivitySource == 1) {
            replayLastEvents();
        } else {
            if(startActivitySource == 2 || startActivitySource == 3){
                initRingState();
            }else{
            showDoctorCard();
            }
        }
    }

    /**
     * Card-only layout: controls, in-call panel, encrypt icon and timer are hidden. Also used for
     * state 11. It passes the stored doctor info, which may be null.
     */
    private void showDoctorCard() {
        controlView.setVisibility(View.GONE);
        doctorInCallView.setVisibility(View.GONE);
        encryptCallIcon.setVisibility(View.GONE);
        leftTimeView.setVisibility(View.GONE);
        doctorCardView.setVisibility(View.VISIBLE);
        doctorCardView.setDoctorInfo(RtcManager.getInstance().getDoctorInfo());
    }

    private void initRingState() {
        setRingSelfState();
    }

    @Override
    public void refreshLoginState() {
        super.refreshLoginState();
        // Message 21 follows the base's 121 on a fresh start (source 0).
        stateMachine.sendMessage(stateMachine.obtainMessage(21));
    }

    @Override
    public void sendAltInitMessage() {
        super.sendAltInitMessage();
        // Message 24 follows 121 for sources 2 and 3.
        stateMachine.sendMessage(stateMachine.obtainMessage(24));
    }

    @Override
    public boolean handleStateChange(AliHRtcVoiceStateEvent event) {
        LogFacade.warn("callStateTag", " patient handleStateChangeEvent event: " + event.state);
        boolean hasHandle = true;
        // Unlisted states, such as 4, 5, 12 and 20, fall through to the base handler.
        switch (event.state) {
            case 2:
                setRingSelfState();
                break;
            case 3:
                setInCallState();
                break;
            case 14:
            case 16:
                controlView.setCallEndState("通话创建失败");
                break;
            case 7:
                controlView.setCallEndState("未接通");
                break;
            case 11:
                showDoctorCard();
                break;
            default:
                hasHandle = false;
        }

        return hasHandle;
    }

    @Override
    public void handleCalleeInfo(AliHRtcCalleeInfoEvent event) {
        // Null is checked here too, because setInCallState passes the stored event directly.
        if (event == null)
            return;
        LogFacade.warn("callStateTag", " patient handleCalleeInfoEvent event: " + event.infoState);
        // Example: infoState 3 shows the panel only when doctor info is stored, otherwise the
        // missing-info text. infoState 0 also refreshes the card and background. Values other than
        // 0, 1, 3 and 4 change nothing.
        if (event.infoState == 4) {
            doctorInCallView.setInfo(null,"未获取到医生信息");
        } else if (event.infoState == 3) {
            if (RtcManager.getInstance().getDoctorInfo() == null) {
                doctorInCallView.setInfo(null,"未获取到医生信息");
            } else {
                showDoctorInCallInfo();
            }
        }else if (event.infoState == 1) {
            doctorInCallView.setInfo(null,"正在获取医生信息...");
        } else if (event.infoState == 0) {
           showDoctorInCallInfo();
            refreshDoctorCard();
        }
    }


    /**
     * Ringing layout: the in-call doctor panel, encrypt icon and zoom-out button are visible, and
     * the card and timer are hidden.
     */
    public void setRingSelfState() {
        LogFacade.warn("callStateTag", " patient setRingSelf");
        zoomOutBtn.setVisibility(View.VISIBLE);
        doctorCardView.setVisibility(View.GONE);
        doctorInCallView.setVisibility(View.VISIBLE);
        encryptCallIcon.setVisibility(View.VISIBLE);
        leftTimeView.setVisibility(View.GONE);
        controlView.setRingState();
    }

    // 设置背景大图和通话中的医生信息
    private void showDoctorInCallInfo() {
        DoctorInfoData doctorInfoData = RtcManager.getInstance().getDoctorInfo();
        // With doctor info, its picture becomes the background and the panel gets an empty
        // message. Without it, the panel gets no data and the missing-info text.
        if (doctorInfoData !=null) {
            bigBgHeadImage.setImageUrl(doctorInfoData.doctorPic);
           doctorInCallView.setInfo(doctorInfoData,"");
           return;
        }else{
            doctorInCallView.setInfo(null,"未获取到医生信息");
        }
    }

    // 刷新医生卡片和背景大图
    private void refreshDoctorCard() {
        // Unlike showDoctorInCallInfo, the card is updated even when the info is null, and only
        // the background waits for non-null info.
        DoctorInfoData doctorInfoData = RtcManager.getInstance().getDoctorInfo();
        doctorCardView.setDoctorInfo(doctorInfoData);
        if(doctorInfoData!=null){
        bigBgHeadImage.setImageUrl(doctorInfoData.doctorPic);
        }
    }


    /**
     * Switches to the in-call layout with the timer shown, and re-applies the last stored
     * callee-info event so the panel reflects info that arrived before this state.
     */
    public void setInCallState() {
        LogFacade.warn("callStateTag", " patient setInCallState");
        zoomOutBtn.setVisibility(View.VISIBLE);
        doctorCardView.setVisibility(View.GONE);
        AliHRtcCalleeInfoEvent event = RtcManager.getInstance().getCalleeInfoEvent();
        handleCalleeInfo(event);
        encryptCallIcon.setVisibility(View.VISIBLE);
        leftTimeView.setVisibility(View.VISIBLE);
        controlView.setRingingOtherState();
    }


    @Override
    public String getPageSpmB() {
        return "17686893";
    }
}
