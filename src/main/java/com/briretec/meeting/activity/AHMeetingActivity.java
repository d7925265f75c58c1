/*
 * Runs a live meeting room. onCreate checks roomId and passport from the intent, and once the
 * audio and camera permissions (plus Bluetooth connect on Android 12 and up) are granted,
 * initMeeting builds a MeetingScene, registers UI components on its layers and then either joins
 * the conference or re-enters the RTC room directly. Room events from the scene end the activity
 * on removal or on meeting end. Back presses, new intents and invite results are routed to dialogs
 * and to the room controller, and onDestroy releases the scene.
 */
package com.briretec.meeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.rtc.R;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.MeetingViewModel;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.component.BigScreenUserView;
import com.briretec.meeting.component.LoadingView2;
import com.briretec.meeting.component.MeetingRoomController;
import com.briretec.meeting.component.RtcStatsView;
import com.briretec.meeting.component.SpeakerToast;
import com.briretec.meeting.component.TipsToast;
import com.briretec.meeting.component.UserPagerView;
import com.briretec.meeting.dialog.TwoButtonDialog;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议主界面
 */
public class AHMeetingActivity extends AHBaseActivity implements RoomEventListener {

    /**
     * Used only to add a "source" tracking param.
     */
    private String source;
    private String roomId;
    private boolean fromFloatWindow;
    private boolean fromNotification = false;
    /**
     * Defaults to true; when the intent passes false, the first window focus opens the leave
     * popup.
     */
    private boolean fromSameRoom = true;
    private boolean isMicMuted = false;
    private boolean isCameraOn = true;
    /**
     * Passed to the LoadingView2 component as its title.
     */
    String title;
    ArrayList<AHConferenceInfo.MemberDTO> selectedMembers;

    /**
     * Set in onNewIntent and read by initMeeting to take the re-enter path.
     */
    private boolean isNewIntent;
    MeetingViewModel viewModel;

    // Scene
    MeetingScene scene;
    private UserPagerView toolbarComponent;
    private TipsToast overlayComponent;
    private BigScreenUserView streamComponent;
    MeetingRoomController contentComponent;
    RtcStatsView placeholderComponent;
    LoadingView2 titleComponent;

    /**
     * Set in onDestroy after the scene is released.
     */
    boolean destroyed3 = false;
    /**
     * Static, so it is shared by all instances; a fresh join resets it to false, and the re-enter
     * path checks it.
     */
    public static boolean sameRoomJoined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        roomId = intent.getStringExtra("roomId");
        fromFloatWindow = intent.getBooleanExtra("fromFloatWindow", false);
        fromNotification = intent.getBooleanExtra("fromNotification", false);
        fromSameRoom = intent.getBooleanExtra("fromSameRoom", true);
        String passport = intent.getStringExtra("passport");
        isMicMuted = intent.getBooleanExtra("isMicMuted", false);
        // The value stored from the "isCameraMeted" extra defaults to true and drives the video
        // state and component setup.
        isCameraOn = intent.getBooleanExtra("isCameraMeted", true);
        title = intent.getStringExtra("title");

        // Missing parameters end the activity before any permission request; the return stops the
        // rest of onCreate.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(passport)) {
            MessageUtils.showToast("参数错误，roomId:" + roomId + "|passport: " + passport);
            finish();
            return;
        }

        String[] requestPermission = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // On API 31 and up, BLUETOOTH_CONNECT is requested together with audio and camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermission = new String[]{Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }

        // Setup runs only in the granted callback, so scene stays null until then; a denial
        // finishes the activity.
        PermissionHelper.newTask(this, requestPermission).setGrantedCallback(() -> joinWithPassport(passport)).setDeniedCallback(this::finish).checkSecurityAndRequest();
    }

    private void joinWithPassport(String passport) {
        initMeeting(roomId, passport);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with data is handled, and only a non-empty "memberlist" is sent to
        // inviteMembers.
        if (requestCode == 101
                && data != null) {
            selectedMembers = data.getParcelableArrayListExtra("memberlist");
            if (selectedMembers != null && selectedMembers.size() > 0) {
                contentComponent.inviteMembers(selectedMembers);
            }
        }
    }

    private void initMeeting(String roomId, String passport) {
        // Keeps the screen on for as long as the meeting window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scene = new MeetingScene(this, roomId, passport);
        viewModel = ViewModelProviders.of(this).get(MeetingViewModel.class);
        // The listener is set before any join so that room events reach onRoomEvent.
        scene.setRoomEventListener(this);
        // Components must be registered before scene.getView() is set as the content.
        initComponents();

        viewModel.fetchMemberList(roomId);

        setContentView(scene.getView());

        hideActionBar();
        setupStatusBar(this);

        ((ViewGroup) contentComponent.getView().getParent()).setFitsSystemWindows(true);
        ConferenceListener listener = new MeetingEndCallback(this, roomId, passport);
        // The re-enter path joins the RTC room and reports success to the listener right away,
        // skipping joinConference; a fresh entry resets sameRoomJoined and joins through the
        // listener.
        if (fromNotification || fromFloatWindow || isNewIntent) {
            scene.joinRtcRoom();
            listener.onSuccess();
            if (AHMeetingActivity.sameRoomJoined) {
                // View mode 3 is applied to the local user only when the static flag is set.
                streamComponent.setViewMode(scene.getLocalUser(), 3);
            }
        } else {
            AHMeetingActivity.sameRoomJoined = false;
            scene.joinConference(listener);
        }
        // Video follows the camera extra; setSpeakerOn receives the muted flag, and the stored
        // preference, which defaults to true, goes to setPlaybackVolume.
        scene.setVideoEnabled(isCameraOn);
        scene.setSpeakerOn(isMicMuted);
        boolean isEnableBeautyEnable = (Boolean)SharedPrefsHelper.getPreference(this, "MEETING_DEFAULT_BEAUTIFUL", true);
        scene.setPlaybackVolume(isEnableBeautyEnable);
    }

    private void initComponents() {
        titleComponent = new LoadingView2(this, scene, title);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER3, titleComponent);

        // Built first because the pager and the room controller both take it.
        streamComponent = new BigScreenUserView(this,isCameraOn);
        toolbarComponent = new UserPagerView(this, streamComponent,isCameraOn);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1, toolbarComponent);

        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1, new SpeakerToast(this));

        contentComponent = new MeetingRoomController(this, scene, streamComponent, isMicMuted, isCameraOn);
        // change listener
        streamComponent.setListener(contentComponent);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT2, contentComponent);

        placeholderComponent = new RtcStatsView(this);

        contentComponent.getView().findViewById(R.id.rtc_conference_title).setOnClickListener(new MeetingHiddenLayerToggleListener(this));

        overlayComponent = new TipsToast(this, scene);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1, overlayComponent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is reset before the popup is shown, so it appears once per opening.
        if (hasFocus && !fromSameRoom) {
            fromSameRoom = true;
            contentComponent.showLeavePopup();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marked before validation, so even an intent with bad parameters sets the flag.
        isNewIntent = true;
        String passport = intent.getStringExtra("passport");
        String roomId = intent.getStringExtra("roomId");
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(passport)) {
            MessageUtils.showToast("参数错误，roomId:" + roomId + "|passport: " + passport);
            return;
        }
        // Compares against the current room field (the local variable shadows it); a new intent
        // for the same room does nothing.
        if (!this.roomId.equals(roomId)) {
            contentComponent.showLeavePopup();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        // do nothing
    }

    @Override
    public void onRoomEvent(RtcEventInfo roomEvent) {
        // Only removal, meeting deletion and upload disconnect are handled; other events are
        // ignored.
        if (roomEvent.event == AHRtcEventEnum.ROOM_ON_BYE) {
            MessageUtils.showToast("您已被移除会议");
            finish();
        } else if (roomEvent.event == AHRtcEventEnum.ROOM_ON_DEL) {
            MessageUtils.showToast("会议已结束");
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            // The statistics page gets this roomId before the meeting screen closes.
            PageJumpUtil.jumpToActivity(this, AHMeetingStatisticsActivity.class.getName(), bundle);
            finish();
        } else if (roomEvent.event == AHRtcEventEnum.UPLOAD_NETWROK_DISCONNECT) {
            MessageUtils.showToast("网络已断开");
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog text is the same in both cases; only the button labels and the callback
        // depend on whether the scene has started.
        if (scene.isStarted()) {
            new TwoButtonDialog(this).setContent("确定要离开会议？")
                    .setButtonTexts("结束会议", "离开会议")
                    .setCallback(new MeetingQuitDialogListener(this))
                    .show();
        } else {
            new TwoButtonDialog(this).setContent("确定要离开会议？")
                    .setButtonTexts("取消", "确定")
                    .setCallback(new MeetingDismissDialogListener(this))
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // scene is null if the activity ended before permissions were granted or after bad
        // parameters.
        if (scene != null) {
            scene.onDestroy();
        }
        destroyed3 = true;
        super.onDestroy();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<>();
        // Adds source only when it is non-empty; otherwise an empty map is returned.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        return params;
    }

    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.meeting.0.0";
    }

    private void setupStatusBar(Activity activity) {
        // setSystemUiVisibility replaces the whole flag set, so the last call leaves light status
        // bar plus fullscreen layout. Any exception is only printed.
        try {
            Window w = activity.getWindow();
            // API 21 and up draws its own status bar background in a semi-transparent black; API
            // 19 and 20 fall back to the translucent status flag.
            if (Build.VERSION.SDK_INT >= 21) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(getResources().getColor(R.color.ah_color_black_30));
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            //状态栏浅色模式
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
