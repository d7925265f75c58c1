/*
 * Drives the meeting's bottom control bar and the popups opened from it. The constructor builds a
 * ControlView, registers itself as its listener, seeds mute, camera and speaker state, starts a
 * once-a-second room clock and registers a RoomStateListener. Bar callbacks either act on the
 * MeetingScene directly or open bottom popups. Those popups' rows are wired to small listener
 * classes that read and write this controller's package-private fields: extraParams, activity,
 * meetingScene and controlView. release detaches the bar listener and drops the scene and
 * activity, so the popup and scene paths assume it has not yet run.
 */
package com.briretec.meeting.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.resources.R;
import com.briretec.client.track.UserTrack;
import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.activity.AHMeetingMembersManagerActivity;
import com.briretec.meeting.component.eventbus.AHLocalUserStatusEvent;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MeetingRoomController extends MeetingComponentBase
        implements ControlView.ControlViewListener {

    /**
     * Set to null by release; the popups and most listeners use it without a check.
     */
    FragmentActivity activity;
    ControlView controlView;
    /**
     * Room clock in milliseconds. setConferenceInfo writes it on the caller's thread and
     * RoomTimerTask writes it on the Timer thread; it is shown by formatting it as a Date.
     */
    Long elapsedMillis = Long.valueOf(0);
    /**
     * Tracking parameters shared by every listener. Each one overwrites the "option" key before
     * sending, so no value carries over between events.
     */
    Map<String, String> extraParams = new HashMap();
    MeetingScene meetingScene;
    /**
     * Set by onMinimize and cleared only by SmallWindowCallback, so a second minimize is dropped
     * while the first request is still unanswered.
     */
    boolean smallWindowBusy = false;
    BigScreenUserView statusSink;
    private AHLocalUserStatusEvent userStatusEvent;

    /**
     * isMuted and isCameraOff seed both the control view and userStatusEvent, while the speaker
     * state comes from MEETING_DEFAULT_SPEAKER with a default of true. The clock starts here at 0
     * and jumps forward once setConferenceInfo runs.
     */
    public MeetingRoomController(FragmentActivity meetingActivity,
                                MeetingScene meetingScene,
                                BigScreenUserView statusSink,
                                boolean isMuted,
                                boolean isCameraOff) {
        super(meetingActivity);
        this.meetingScene = meetingScene;
        this.activity = meetingActivity;
        this.statusSink = statusSink;
        this.controlView = new ControlView(meetingActivity);
        this.controlView.setControlListener(this);
        this.controlView.setState(isMuted, isCameraOff);
        this.controlView.setSpeaker(((Boolean) SharedPrefsHelper.getPreference(meetingActivity, "MEETING_DEFAULT_SPEAKER", true)).booleanValue());
        this.userStatusEvent = new AHLocalUserStatusEvent();
        this.userStatusEvent.isMicMuted = isMuted;
        this.userStatusEvent.isCameraMuted = isCameraOff;
        startTimer();
        // Speaking-state changes for this business come back through RoomStateListener to
        // onMuteChanged.
        ConferenceBusiness.getInstance().registerGlobalCallingListener("ALIDOC", "AHMEETING", "doctor_edu", new RoomStateListener(this, meetingScene));
    }

    @Override
    protected void setConferenceInfo(AHConferenceInfo info) {
        super.setConferenceInfo(info);
        // Elapsed time is now minus a fixed 28800000 ms minus info.gmtStart. For example, a result
        // of 65000 ms becomes a Date 65 seconds past the epoch, and the HH:mm:ss text then also
        // depends on the device's default time zone.
        this.elapsedMillis = Long.valueOf((System.currentTimeMillis() - 28800000) - info.gmtStart);
        this.controlView.setRoomCode(info.passport);
        this.controlView.setRoomTime(new SimpleDateFormat("HH:mm:ss").format(new Date(this.elapsedMillis.longValue())));
    }

    @Override
    public View getView() {
        return this.controlView;
    }

    @Override
    public void release() {
        super.release();
        // Detaching first stops ControlView callbacks from reaching a controller whose scene and
        // activity are about to become null.
        this.controlView.setControlListener((ControlView.ControlViewListener) null);
        this.meetingScene = null;
        this.activity = null;
    }

    @Override
    public void onSwitchCamera() {
        this.meetingScene.publishVideo(true, null);
    }

    @Override
    public void onSpeakerClick() {
        showSpeakerPopup();
    }

    @Override
    public void onLeave() {
        showLeavePopup();
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        // The flag goes straight to setSpeakerOn; RoomStateListener also calls this method,
        // passing the room's speaking state.
        this.meetingScene.setSpeakerOn(isMuted);
    }

    @Override
    public void onCameraChanged(boolean toggle) {
        this.meetingScene.setVideoEnabled(toggle);
        // Acts only when the big view shows the local user in mode 0 or 1. Turning video on
        // selects mode 1 and turning it off selects mode 0; any other mode, such as 3 from screen
        // sharing, is kept.
        if (this.statusSink.getCurrentUser() == this.meetingScene.getLocalUser() && (this.statusSink.getViewMode() == 0 || this.statusSink.getViewMode() == 1)) {
            if (toggle) {
                this.statusSink.setViewMode(this.meetingScene.getLocalUser(), 1);
            } else {
                this.statusSink.setViewMode(this.meetingScene.getLocalUser(), 0);
            }
        }
    }

    @Override
    public void onInvite() {
        UserTrack.trackEvent("a2ox2.meeting.bottombar.invitation", "doctormeeting", (Map) null);
        showInvitationPopup();
    }

    /**
     * Each member becomes an AHRtcUser with role "doctor" and only its userId set. An empty list
     * reaches refreshMembers as an empty list; the argument must not be null, because the loop
     * reads it directly.
     */
    public void inviteMembers(ArrayList<AHConferenceInfo.MemberDTO> arrayList) {
        List<AHRtcUser> inviteMembers = new ArrayList<>();
        for (AHConferenceInfo.MemberDTO member : arrayList) {
            AHRtcUser user = new AHRtcUser();
            user.role = "doctor";
            user.userId = member.userId;
            inviteMembers.add(user);
        }
        this.meetingScene.refreshMembers(inviteMembers);
    }

    @Override
    public void onMore() {
        showMorePopup();
    }

    @Override
    public void onMinimize() {
        if (this.smallWindowBusy) {
            MediaLog.warn(TAG, "doing smallWindowClick, return.");
            return;
        }
        this.smallWindowBusy = true;
        // When the launching intent has no extras the bundle is null and is passed to
        // startFloatWindow unchanged. Otherwise the bar's mute state goes into that bundle, and
        // the isCameraOn value goes under isCameraMeted.
        Bundle bundle = this.activity.getIntent().getExtras();
        if (bundle != null) {
            bundle.putBoolean("isMicMuted", this.controlView.isMuted());
            bundle.putBoolean("isCameraMeted", this.controlView.isCameraOn());
        }
        this.meetingScene.startFloatWindow(bundle, new SmallWindowCallback(this));
    }

    /**
     * Hides the bars only if they are visible, so repeated calls change nothing.
     */
    public void restoreControlView() {
        if (this.controlView.isBarsVisible()) {
            this.controlView.hideBars();
        }
    }

    /**
     * Shows the bars when they are hidden and does nothing when they already show.
     */
    public void hideControlView() {
        if (!this.controlView.isBarsVisible()) {
            this.controlView.showBars();
        }
    }

    @Override
    @RequiresApi(api = 23)
    protected void onSelfShareScreen(Boolean isSharing) {
        // While the local user shares the screen the camera control is disabled; it is re-enabled
        // when sharing stops.
        if (isSharing) {
            this.controlView.disableCamera();
        } else {
            this.controlView.enableCamera();
        }
    }

    @Override
    protected void onSelfStatusChanged(AHRtcChatUser member) {
        // Updates the mute button only when the member's audio state differs from what the bar
        // already shows.
        if (this.controlView.isMuted() != member.isAudioMuted) {
            this.controlView.updateMuteView(member.isAudioMuted);
        }
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        super.onRoomStateChanged(oldState, newState);
    }

    @Override
    public void onSceneAttached(MeetingScene scene) {
        super.onSceneAttached(scene);
    }

    private void startTimer() {
        // Delay 0 and period 1000 ms mean the first tick runs at once on a new Timer thread;
        // RoomTimeHandler moves each formatted string to the handler's looper.
        new Timer().scheduleAtFixedRate(new RoomTimerTask(this, new RoomTimeHandler(this)), 0, 1000L);
    }

    private void showSpeakerPopup() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.ah_conference_room_speaker_pop, (ViewGroup) null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable. Gravity 80 is Gravity.BOTTOM, so it sits at the bottom of the decor view;
        // every popup below uses the same size and placement.
        PopupWindow mPop = new PopupWindow(contentView, -1, -2, true);
        mPop.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        contentView.findViewById(R.id.ah_conference_room_speaker).setOnClickListener(new SpeakerClickListener(this, mPop));
        contentView.findViewById(R.id.ah_conference_room_headphone).setOnClickListener(new HeadphoneClickListener(this, mPop));
        contentView.findViewById(R.id.ah_conference_room_speaker_cancel).setOnClickListener(new SpeakerCancelClickListener(this, mPop));
    }

    public void showLeavePopup() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.ah_conference_room_leave_pop, (ViewGroup) null);
        // The confirm row is shown only once the scene reports that it has started.
        if (this.meetingScene.isStarted()) {
            contentView.findViewById(R.id.ah_conference_room_leave_conform).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.ah_conference_room_leave_conform).setVisibility(View.GONE);
        }
        PopupWindow mPop = new PopupWindow(contentView, -1, -2, true);
        mPop.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        contentView.findViewById(R.id.ah_conference_room_leave).setOnClickListener(new HangupConfirmListener(this, mPop));
        contentView.findViewById(R.id.ah_conference_room_finish).setOnClickListener(new EndMeetingClickListener(this));
        // The cancel row reuses HangupClickListener, which tracks "option" "3" and closes the
        // popup.
        contentView.findViewById(R.id.ah_conference_room_leave_cancel).setOnClickListener(new HangupClickListener(this, mPop));
    }

    private void showInvitationPopup() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.ah_conference_room_invitation_pop, (ViewGroup) null);
        // The host row appears only when the scene is started; the share, invite and cancel rows
        // are bound either way.
        if (this.meetingScene.isStarted()) {
            contentView.findViewById(R.id.ah_conference_room_invitation_host).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.ah_conference_room_invitation_host).setVisibility(View.GONE);
        }
        PopupWindow mPop = new PopupWindow(contentView, -1, -2, true);
        mPop.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        contentView.findViewById(R.id.ah_conference_room_share).setOnClickListener(new ShareClickListener(this, mPop));
        contentView.findViewById(R.id.ah_conference_room_invitation).setOnClickListener(new InviteClickListener(this, mPop));
        contentView.findViewById(R.id.ah_conference_room_cancel).setOnClickListener(new CancelClickListener(this, mPop));
    }

    final void showSharePopup() {
        // Everything below reads conferenceInfo, so setConferenceInfo must have run.
        // estimateDuration is unboxed, so it must be non-null too.
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.ah_conference_room_invitation_share_pop, (ViewGroup) null);
        PopupWindow mPop = new PopupWindow(contentView, -1, -2, true);
        mPop.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        ((TextView) contentView.findViewById(R.id.ah_conference_room_share_title)).setText(this.conferenceInfo.title);
        contentView.findViewById(R.id.ah_conference_room_share_icon).setOnClickListener(new ShareMeetingClickListener(this, mPop));
        TextView timeSimpleTimeTextView = (TextView) contentView.findViewById(R.id.ah_conference_room_share_time);
        StringBuilder sbf = new StringBuilder();
        sbf.append("时间：");
        // Joins the date, the weekday in the default locale, and the start and end times. For
        // example, a start at 09:30 with estimateDuration 3600000 ends the text with 09:30-10:30.
        sbf.append(new SimpleDateFormat("MM月dd日").format(new Date(this.conferenceInfo.preStartTime))).append(" ").append(new SimpleDateFormat("EEEE").format(new Date(this.conferenceInfo.preStartTime))).append(" ").append(new SimpleDateFormat("HH:mm").format(new Date(this.conferenceInfo.preStartTime))).append("-").append(new SimpleDateFormat("HH:mm").format(new Date(this.conferenceInfo.preStartTime + this.conferenceInfo.estimateDuration.longValue())));
        timeSimpleTimeTextView.setText(sbf.toString());
        ((TextView) contentView.findViewById(R.id.ah_conference_room_share_passport)).setText("口令：" + this.conferenceInfo.passport);
        contentView.findViewById(R.id.ah_conference_room_share_passport_copy).setOnClickListener(new CopyPassportClickListener(this));
        ((TextView) contentView.findViewById(R.id.ah_conference_room_share_link)).setText("链接：");
        // The link row shows only its label, but this copy button still copies conferenceInfo.url.
        contentView.findViewById(R.id.ah_conference_room_share_link_copy).setOnClickListener(new CopyLinkClickListener(this));
        contentView.findViewById(R.id.ah_conference_room_share_cancel).setOnClickListener(new DismissClickListener(this, mPop));
    }

    /**
     * After the two rows are bound, each switch is set from its saved preference before its
     * listener is attached, so restoring the state fires no tracking event and no write. The
     * defaults are true for beauty, false for mic and true for camera.
     */
    private void showMorePopup() {
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.ah_conference_room_more_pop, (ViewGroup) null);
        // The member row is visible only when the scene is started, but its click listener is
        // bound in both cases.
        if (this.meetingScene.isStarted()) {
            contentView.findViewById(R.id.rtc_conference_more_member).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.rtc_conference_more_member).setVisibility(View.GONE);
        }
        PopupWindow mPop = new PopupWindow(contentView, -1, -2, true);
        mPop.showAtLocation(this.activity.getWindow().getDecorView(), 80, 0, 0);
        contentView.findViewById(R.id.rtc_conference_more_member).setOnClickListener(mv -> this.openMembersManager(mPop, mv));
        contentView.findViewById(R.id.rtc_conference_more_share).setOnClickListener(mv -> this.shareScreen(mPop, mv));
        ((Switch) contentView.findViewById(R.id.switch_beauty)).setChecked(((Boolean) SharedPrefsHelper.getPreference(this.activity, "MEETING_DEFAULT_BEAUTIFUL", true)).booleanValue());
        ((Switch) contentView.findViewById(R.id.switch_beauty)).setOnCheckedChangeListener(new BeautySwitchListener(this));
        ((Switch) contentView.findViewById(R.id.switch_mic)).setChecked(((Boolean) SharedPrefsHelper.getPreference(this.activity, "MEETING_DEFAULT_MIC", false)).booleanValue());
        ((Switch) contentView.findViewById(R.id.switch_mic)).setOnCheckedChangeListener(new MicSwitchListener(this));
        ((Switch) contentView.findViewById(R.id.switch_camera)).setChecked(((Boolean) SharedPrefsHelper.getPreference(this.activity, "MEETING_DEFAULT_CAMERA", true)).booleanValue());
        ((Switch) contentView.findViewById(R.id.switch_camera)).setOnCheckedChangeListener(new CameraSwitchListener(this));
    }

    private void openMembersManager(PopupWindow popupWindow, View v) {
        UserTrack.trackEvent("a2ox2.meeting.plugs.member", "doctormeeting", (Map) null);
        this.activity.startActivity(new Intent(this.activity, AHMeetingMembersManagerActivity.class).putExtra("roomId", this.conferenceInfo.roomId));
        popupWindow.dismiss();
    }

    private void shareScreen(PopupWindow popupWindow, View v) {
        UserTrack.trackEvent("a2ox2.meeting.plugs.ssclick", "doctormeeting", (Map) null);
        // Started through publishAudio with ScreenShareCallback, which on success puts the local
        // user in big-view mode 3. The popup closes immediately without waiting for that result.
        this.meetingScene.publishAudio(true, new ScreenShareCallback(this));
        popupWindow.dismiss();
    }
}
