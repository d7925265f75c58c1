/*
 * Shared base for the voice call screens. It asks for audio permissions on create, reads route
 * extras into fields and into the RtcManager singleton, binds the common call views, and turns
 * call events into view updates. readRouteExtras sets startActivitySource, which later decides
 * what hideNotLoginView does: sources 0, 2 and 3 send the conference info to the
 * VoiceCallStateMachine singleton, and other sources send nothing. For source 1, subclasses replay
 * stored events instead. Events come in through the onEventMainThread overloads or through
 * replayLastEvents. Each overload ignores null and hands off to a protected hook that subclasses
 * override. showNotLoginView must run before any handler touches controlView or leftTimeView, and
 * hideNotLoginView must run before refreshLoginState, because it assigns stateMachine.
 */
package com.briretec.rtc.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.resources.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerDescEvent;
import com.briretec.rtc.eventbus.BrireTecRtcTimerEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.briretec.rtc.view.BrireTecRtcControlView;
import com.briretec.rtc.view.BrireTecRtcProgressDesView;
import com.briretec.rtc.view.AliHeathRtcToFloatingWindowView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

/**
 *  语音通话基础活动
 */
public class BrireTecRtcVoiceBaseActivity extends AHBaseActivity {
    private static String TAG = BrireTecRtcVoiceBaseActivity.class.getSimpleName();

    /**
     * Read from the intent, and 0 when the extra is absent. Source 1 skips re-reading the JSON
     * extra, while 2 or 3 take the alternate init path in hideNotLoginView.
     */
    protected int startActivitySource; // 启动来源，1：页面恢复
    /**
     * Read with callStateUnset as the default and mirrored into RtcManager.
     */
    protected int role;
    /**
     * Only read when startActivitySource is not 1, so on a restore it stays null.
     */
    protected String rawJsonExtra;

    protected BrireTecRtcControlView controlView;
    protected BrireTecRtcProgressDesView leftTimeView;
    protected ImageView encryptCallIcon;
    protected AliHeathRtcToFloatingWindowView zoomOutBtn;
    protected JKUrlImageView bigBgHeadImage; //整体背景大图
    protected VoiceCallStateMachine stateMachine;
    protected AHRtcConferenceInfo conferenceInfo;
    /**
     * Stays null when the extra is empty, when the page is restored, or when parsing throws.
     * Subclasses check it for null before reading their own keys.
     */
    protected JSONObject rawJsonObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window flags are already set when the base activity
        // is created.
        setImmersiveMode();
        super.onCreate(savedInstanceState);

        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // From Android 12 (VERSION_CODES.S) BLUETOOTH_CONNECT is a runtime permission, so it is
        // put in front of the same three permissions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S)
            perms = new String[]{Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Both tasks handed to PermissionHelper receive this activity. Which one runs depends on
        // the outcome of the permission request.
        PermissionHelper.newTask(GlobalConfig.getApplication(), perms)
                .setGrantedCallback(new ActivityInitTask(this))
                .setDeniedCallback(new PermissionFailureTask(this))
                .checkSecurityAndRequest();
        LogFacade.warn(TAG, "BrireTecRtcVoiceBaseActivity: " + this.toString());
        LogFacade.warn(TAG, "BrireTecRtcVoiceBaseActivity: " + JSONObject.toJSONString(conferenceInfo));
    }


    /**
     * Copies role, source and conference info into fields and into RtcManager. The raw JSON is
     * parsed only when the page is not a restore and the string is non-empty. A missing source
     * extra gives 0, the fresh-start path.
     */
    protected void readRouteExtras(Intent intent) {
        role = intent.getIntExtra(RtcConstants.roleExtra, RtcConstants.callStateUnset);
        RtcManager.getInstance().setRole(role);

        startActivitySource = intent.getIntExtra(RtcConstants.openActivitySourceExtra, 0);
        conferenceInfo = (AHRtcConferenceInfo) intent.getSerializableExtra(RtcConstants.conferenceInfoExtra);
        RtcManager.getInstance().setConferenceInfo(conferenceInfo);

        if(startActivitySource != 1){//如果是从恢复中启动,那么无需再次读取
            rawJsonExtra = intent.getStringExtra(RtcConstants.rawJsonExtra);
            if (!TextUtils.isEmpty(rawJsonExtra)) {
                saveDoctorId();
                saveVisitId();
                saveUiEnd();
            }
        }
    }



    /**
     * saveDoctorId, saveVisitId and saveUiEnd each re-parse rawJsonExtra into rawJsonObj and push
     * one key to RtcManager: doctorId as channel id, visitId as caller id, uiend as callee id. Any
     * exception is printed and swallowed, so a malformed payload leaves the ids unset without
     * stopping the activity.
     */
    private void saveDoctorId() {
        try {
            rawJsonObj = JSONObject.parseObject(rawJsonExtra);
            String doctorId = rawJsonObj.getString("doctorId");
            RtcManager.getInstance().setChannelId(doctorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveVisitId() {
        try {
            rawJsonObj = JSONObject.parseObject(rawJsonExtra);
            String visitId = rawJsonObj.getString("visitId");
            RtcManager.getInstance().setCallerId(visitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUiEnd() {
        try {
            rawJsonObj = JSONObject.parseObject(rawJsonExtra);
            String patientId = rawJsonObj.getString("uiend");
            RtcManager.getInstance().setCalleeId(patientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImmersiveMode() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.init(BrireTecRtcVoiceBaseActivity.this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Binds the views shared by both roles and gives the background image a default avatar for
     * both placeholder and error. Subclasses call super first and then use these fields.
     */
    protected void showNotLoginView() {
        controlView = findViewById(R.id.rtc_contol);
        leftTimeView = findViewById(R.id.left_time_view);
        encryptCallIcon = findViewById(R.id.encrypt_call_icon);
        zoomOutBtn = findViewById(R.id.zoom_out_btn);
        bigBgHeadImage = findViewById(R.id.big_bg_head_img);
        bigBgHeadImage.setPlaceHoldImageResId(R.drawable.alih_default_doctor_avatar);
        bigBgHeadImage.setErrorImageResId(R.drawable.alih_default_doctor_avatar);
    }

    /**
     * Gets the state machine singleton, then branches on route source. Source 0 goes through
     * refreshLoginState and sources 2 or 3 go through sendAltInitMessage. Subclasses extend both
     * with a follow-up message. Source 1 or any other value sends nothing here.
     */
    protected void hideNotLoginView() {
        stateMachine = VoiceCallStateMachine.getInstance();
        if (startActivitySource == 0) {
            refreshLoginState();
        } else if (startActivitySource == 2 || startActivitySource == 3) {
            sendAltInitMessage();
        }
        // View.post queues the task on the main thread, so it runs after this method returns.
        controlView.post(new OptionalStopTask(this));
    }

    /**
     * Message 121 carries the conference info as obj. Without conference info the page shows a
     * failure toast and finishes instead.
     */
    private void sendConfInfoMessage() {
        if (conferenceInfo != null) {
            Message msg = stateMachine.obtainMessage(121);
            msg.obj = conferenceInfo;
            stateMachine.sendMessage(msg);
        } else {
            MessageUtils.showToast("获取通话信息失败");
            finish();
        }

    }

    /**
     * refreshLoginState and sendAltInitMessage are separate hooks so each subclass can append a
     * different message after the conference-info one.
     */
    protected void refreshLoginState() {
        sendConfInfoMessage();
    }

    protected void sendAltInitMessage() {
        sendConfInfoMessage();
    }

    /**
     * Rebuilds the screen after a restore by feeding the last stored event of each kind from
     * RtcManager through the normal handlers. An event that was never stored is null and is
     * dropped by the handler's null check.
     */
    protected void replayLastEvents() {
        AliHRtcVoiceStateEvent lastStateEvent = RtcManager.getInstance().getVoiceStateEvent();
        BrireTecRtcTimerEvent lastTimerEvent = RtcManager.getInstance().getTimerEvent();
        AliRtcFloatingWindowEvent lastFloatingWindowEvent = RtcManager.getInstance().getFloatingWindowEvent();
        AliHRtcCalleeInfoEvent calleeInfoEvent = RtcManager.getInstance().getCalleeInfoEvent();
        BrireTecRtcTimerDescEvent timerDescEvent = RtcManager.getInstance().getTimerDescEvent();
        BrireTecRtcNetworkDesEvent networkDesEvent = RtcManager.getInstance().getNetworkDesEvent();

        LogFacade.warn(TAG, " lastStateEvent: " + lastStateEvent);
        LogFacade.warn(TAG, " lastTimerEvent: " + lastTimerEvent);
        LogFacade.warn(TAG, " lastFloatingWindowEvent: " + lastFloatingWindowEvent);
        LogFacade.warn(TAG, " calleeInfoEvent: " + calleeInfoEvent);
        LogFacade.warn(TAG, " timerDescEvent: " + timerDescEvent);
        LogFacade.warn(TAG, " timerDescEvent: " + timerDescEvent);
        LogFacade.warn(TAG, " networkDesEvent: " + networkDesEvent);

        // State is replayed first, so the views are already in their call-state layout before
        // timer, callee and network details are written into them.
        onEventMainThread(lastStateEvent);
        onEventMainThread(lastFloatingWindowEvent);
        onEventMainThread(lastTimerEvent);
        onEventMainThread(calleeInfoEvent);
        onEventMainThread(timerDescEvent);
        onEventMainThread(networkDesEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back does not close the page: it posts a floating-window event and consumes the key.
        // Other keys are reported as not handled.
        if  (keyCode == KeyEvent.KEYCODE_BACK)  {
            RtcEventPoster.postFloatingWindow();
            return true;
        } else {
            return false;
        }
    }

    public void onEventMainThread(AliHRtcVoiceStateEvent event) {
        if (event == null) {
            return;
        }

        // The role subclass gets the first chance. The shared handling runs only when
        // handleStateChange returns false, so a subclass case for a state replaces the common one.
        if(!handleStateChange(event)) {
            handleCommonStateChange(event);
        }
    }


    public void onEventMainThread(AliRtcFloatingWindowEvent event) {
        if (event == null) {
            return;
        }

       // Only type 3 is acted on, and it closes the call page. Other types are ignored.
       if (event.type == 3) {
           finishVoiceCall();
       }
    }


    public void onEventMainThread(BrireTecRtcTimerEvent event) {
        if (event == null) {
            return;
        }
        updateTimer(event);
    }

    public void onEventMainThread(BrireTecRtcTimerDescEvent event) {
        if (event == null) {
            return;
        }
        updateTimerDesc(event);
    }

    public void onEventMainThread(AliHRtcCalleeInfoEvent event) {
        if (event == null) {
            return;
        }
        handleCalleeInfo(event);
    }


    public void onEventMainThread(BrireTecRtcNetworkDesEvent event) {
        if (event == null) {
            return;
        }
        updateNetworkDesc(event);
    }

    /**
     * The base returns false so every state falls through to handleCommonStateChange. Overrides
     * return true for the states they consume.
     */
    protected boolean handleStateChange(AliHRtcVoiceStateEvent event) {
        return false;
    }

    protected void handleCalleeInfo(AliHRtcCalleeInfoEvent event) {

    }

    protected void finishVoiceCall() {
        LogFacade.warn(TAG, "handleGoingToFinishVoiceCall ");
        finish();
    }

    /**
     * Example: state 12 sets the end label and hides leftTimeView, while state 20 only sets the
     * label. State 5 finishes the activity, and unlisted states change nothing.
     */
    protected void handleCommonStateChange(AliHRtcVoiceStateEvent event) {
        LogFacade.warn(TAG, "handleCommonStateChangeEvent  event.state：" + event.state);
        switch (event.state) {
            case 4:
            case 21:
                controlView.setCallEndState("通话结束");
                break;
            case 5:
                finishVoiceCall();
                break;
            case 20:
                controlView.setCallEndState("通话结束");
                break;
            case 12:
            case 23:
                controlView.setCallEndState("通话结束");
                leftTimeView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The timer, warning and network hooks only forward event fields to leftTimeView, so they need
     * showNotLoginView to have bound it.
     */
    protected void updateTimer(BrireTecRtcTimerEvent event) {
        leftTimeView.showLeftTime(event.restTimeMs);
    }

    protected void updateTimerDesc(BrireTecRtcTimerDescEvent event) {
        leftTimeView.updateLeftTimeWarning(event.uiShowType);
    }

    protected void updateNetworkDesc(BrireTecRtcNetworkDesEvent event) {
        leftTimeView.setNetworkDesc(event.networkDes);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus so no more call events are delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    @Override
    public String getPageName() {
        return "Page_Voice_Calls_Page";
    }


    /**
     * Used by the onCreate log, and includes the raw JSON payload.
     */
    @Override
    public String toString() {
        return "BrireTecRtcVoiceBaseActivity{" +
                "mConfInfo=" + conferenceInfo +
                ", rawJsonExtra='" + rawJsonExtra + '\'' +
                ", rawJsonObj=" + rawJsonObj +
                ", role=" + role +
                ", startActivitySource=" + startActivitySource +
                '}';
    }
}
