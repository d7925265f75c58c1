/*
 * Links an activity to a conference room taken from ConferenceBusiness, keyed by a conference info
 * built from the room id and passport. The scene registers itself as a room listener (and, in
 * joinRtcRoom, also as the remote-user listener) and copies each remote-user callback into a
 * LiveData field of MeetingViewModel. Room state changes go first to each registered
 * MeetingSceneListener component and then to one optional outer listener. Control methods delegate
 * to the room and do nothing, or return -1, until a join method has set rtcEngine. The scene also
 * starts and stops MeetingFloatWindowService after a permission check.
 */
package com.briretec.meeting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.media.utils.MediaLog;
import com.briretec.media.utils.RtcUtil;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.component.MeetingSceneListener;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtc.core.rtc.conference.ConferenceRoom;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;
import com.briretec.rtccore.listener.RtcStats;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频会议场景
 */
public class MeetingScene extends AHBaseScene implements RoomEventListener, RemoteUserListener {

    static final String LOG_TAG = "MeetingScene";

    protected ConferenceRoom rtcEngine;
    protected MeetingViewModel viewModel;
    boolean started = false;
    /**
     * Base64 (NO_WRAP) forms of departed user ids that matched neither currentUserIds nor the
     * server member list; the contains check in onUserLeft keeps entries unique.
     */
    List<String> pendingUserIds;

    private RoomEventListener roomStateListener;
    private FragmentActivity activity;

    /**
     * Serves as the key for ConferenceBusiness.getRoom and carries the passport; onUserLeft reads
     * its memberDTOList.
     */
    AHConferenceInfo conferenceInfo;
    AHConferenceInfo.MemberDTO selfMember;

    /**
     * Starts empty and is replaced by initRoomInfo() when the room reaches STATE_JOINED;
     * onUserLeft checks it for null before use.
     */
    private List<String> currentUserIds;

    public MeetingScene(FragmentActivity activity, String roomId, String passport) {
        this.activity = activity;
        this.conferenceInfo = new AHConferenceInfo();
        this.pendingUserIds = new ArrayList<>();
        conferenceInfo.roomId = roomId;
        conferenceInfo.passport = passport;

        // Scoped to the activity, so anything else that asks the same activity's provider gets
        // this same view model. The member-list observer follows the activity's lifecycle.
        viewModel = ViewModelProviders.of(activity).get(MeetingViewModel.class);
        currentUserIds = new ArrayList<>();
        viewModel.observeMemberList(activity, new MemberListObserver(this));
    }


    /**
     * Only one outer listener is kept; setting another replaces it. It receives state changes
     * after the components do.
     */
    public void setRoomEventListener(RoomEventListener listener) {
        this.roomStateListener = listener;
    }

    /**
     * [KEY] 加入RTC房间，若已不在通话中则关闭页面
     */
    public void joinRtcRoom() {
        rtcEngine = ConferenceBusiness.getInstance().getRoom(conferenceInfo);

        if(!rtcEngine.isInCall()){
            activity.finish();
            MessageUtils.showToast("您已离开会议");
        }

        // Only this path sets the remote-user listener; joinConference registers the room listener
        // only.
        rtcEngine.setRemoteUserListener(this);
        rtcEngine.addRoomListener(this);
    }

    /**
     * [KEY] 加入会议房间
     */
    public void joinConference(final ConferenceListener conferenceListener) {
        rtcEngine = ConferenceBusiness.getInstance().getRoom(conferenceInfo);
        rtcEngine.addRoomListener(this);
        Map<String, String> map = new HashMap<>();
        map.put("", conferenceInfo.passport);
        // The passport goes in the registration map, and the result is handled by a wrapper that
        // holds both this scene and the caller's listener.
        rtcEngine.joinWithRegister(map, new SceneCallbackWrapper(this, conferenceListener));
    }

    /**
     * [KEY] leave会议房间
     */
    public void leaveConference(final ConferenceListener conferenceListener) {
        if (rtcEngine == null) {
            return;
        }
        // onSuccess is called right after leaveRoom(null) is issued, without waiting for a result;
        // a null listener is allowed.
        rtcEngine.leaveRoom(null);
        if(conferenceListener != null) {
            conferenceListener.onSuccess();
        }
    }

    /**
     * [KEY] rtc网络重连
     */
    public void reconnect(ConferenceListener listener) {
        if (rtcEngine == null) {
            return;
        }
        // Leaves first and then closes the room, with the close result passed through a forwarder
        // that holds the caller's listener.
        leaveConference(null);
        rtcEngine.closeRoom(new SceneCallbackForwarder(this, listener));
    }

    public AHRtcChatUser getLocalUser(){
        if (rtcEngine == null) {
            return null;
        }
        return rtcEngine.getLocalUser();
    }

    public boolean isStarted() {
        return started;
    }


    @Override
    public void onUserJoined(AHRtcChatUser jkcALUser) {
        viewModel.speakingUser.setValue(jkcALUser);
    }

    /**
     * Returns null before any room has been obtained.
     */
    public List<String> getRemoteUserIds(){
        if (rtcEngine != null) {
            return rtcEngine.initRoomInfo();
        }
        return null;
    }

    @Override
    public void onUserLeft(AHRtcChatUser jkcALUser) {
        // First updates the view model and refetches the member list, then checks whether the
        // departed user came from a normal invite. That holds if the raw id is in currentUserIds;
        // otherwise the Base64 form of the id is compared with the server member ids.
        viewModel.hostUser.setValue(jkcALUser);
        //sync server user info
        viewModel.fetchMemberList(conferenceInfo.roomId);

        //判断用户是否来自正常的邀请
        boolean isFromNormalInvite = false;
        if (currentUserIds != null) {
            for (String uId : currentUserIds) {
                if (TextUtils.equals(uId, jkcALUser.userId)) {
                    isFromNormalInvite = true;
                }
            }
        }

        if (!isFromNormalInvite) {
            boolean isServerInvited = false;
            if (conferenceInfo.memberDTOList != null && conferenceInfo.memberDTOList.size() > 0) {
                for (AHConferenceInfo.MemberDTO item : conferenceInfo.memberDTOList) {
                    if (item != null) {
                        // Server member ids are compared in Base64 NO_WRAP form of the id's
                        // default-charset bytes; for example, id "abc" is compared as "YWJj". The
                        // nickname toast is shown only while the app is in the foreground.
                        if (TextUtils.equals(item.userId, Base64.encodeToString(jkcALUser.userId.getBytes(), Base64.NO_WRAP))) {
                            if (RtcUtil.isAppInForeground()) {
                                MessageUtils.showToast(GlobalConfig.getApplication(), item.nickName + "");
                            }
                            isServerInvited = true;
                        }
                    }
                }
            }

            // Users not found in either list are recorded in pendingUserIds.
            if (!isServerInvited) {
                if (!pendingUserIds.contains(Base64.encodeToString(jkcALUser.userId.getBytes(), Base64.NO_WRAP))) {
                    pendingUserIds.add(Base64.encodeToString(jkcALUser.userId.getBytes(), Base64.NO_WRAP));
                }
            }
        }

    }

    @Override
    public void onUserAudioChanged(AHRtcChatUser jkcALUser) {
        viewModel.videoUser.setValue(jkcALUser);
    }

    @Override
    public void onUserVideoChanged(AHRtcChatUser jkcALUser) {
        viewModel.joinedUser.setValue(jkcALUser);
    }

    @Override
    public void onUsersUpdated(Collection<AHRtcChatUser> collection) {
        viewModel.userList.setValue(collection);
    }

    @Override
    public void onUserAudioMuted(AHRtcChatUser user) {
        viewModel.audioUser.setValue(user);
    }

    @Override
    public void onUserVideoMuted(AHRtcChatUser user) {
        viewModel.networkUser.setValue(user);
    }

    /**
     * [KEY] 用户mic 状态切换
     */
    public void publishAudio(boolean publish, final ConferenceListener listener) {
        if(rtcEngine !=null){
            rtcEngine.toggleScreenShare(publish,listener);
        }
    }


    /**
     * Returns the room's result, or -1 when no room has been obtained yet; setUserAudioEnabled
     * follows the same rule.
     */
    public int setUserVideoEnabled(String uid,boolean enabled) {
        if(rtcEngine !=null){
           return rtcEngine.setRemoteVideoQuality(uid,enabled);
        }
        return -1;
    }

    public int setUserAudioEnabled(String uid,boolean enabled) {
        if(rtcEngine !=null){
            return  rtcEngine.configSubVideo(uid,enabled);
        }
      return -1;
    }

    public void publishVideo(boolean publish, final ConferenceListener listener) {
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.onPublishResult(publish, listener);
    }

    public void setPlaybackVolume(boolean turnOn) {
        if (rtcEngine == null) {
            return;
        }
        if (turnOn) {
            // On sets both channels to 0.5 and off sets both to 0; no callback is passed.
            rtcEngine.onVolumeChanged(0.5f, 0.5f, null);
        } else {
            rtcEngine.onVolumeChanged(0f, 0f, null);
        }
    }

    /**
     * [KEY] 用来切换speaker，receiver 状态
     * @param turnOn true 为speaker模式，false 为语音模式
     */
    public void setSpeakerOn(boolean turnOn) {
        if(rtcEngine ==null){
            return;
        }
        rtcEngine.setSpeakerOn(turnOn);
    }

    /**
     * [KEY] 用来切换本地mic 静音状态
     * @param muted true 为mute 使用mic，false 为打开使用mic
     */
    public void setLocalMuted(boolean muted) {
        if(rtcEngine ==null){
            return;
        }
        rtcEngine.setMuted(muted);
    }


    /**
     * [KEY] 是否发送摄像流
     * @param sendVideo enable video or not
     */
    public void setVideoEnabled(boolean sendVideo) {
        if(rtcEngine ==null){
            return;
        }
        // The room receives the negation of sendVideo, while the callback keeps the original
        // sendVideo value.
        rtcEngine.onSubscribeResult(!sendVideo,new InviteCallbackWithFlag(this,sendVideo));
    }

    /**
     * 邀请通话参与人
     * @param users 用户信息
     */
    public void refreshMembers(List<AHRtcUser> users) {
        if (rtcEngine == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("passport", conferenceInfo.passport);
        // Here the passport is stored under the "passport" key, and the invite result goes to a
        // callback that holds this scene.
        rtcEngine.inviteUsers(users, map, new InviteToastCallback(this));
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        // Components are notified before currentUserIds is refreshed, so their handlers still see
        // the previous list on STATE_JOINED.
        for (AHSceneComponent component : components) {
            if (component instanceof MeetingSceneListener) {
                ((MeetingSceneListener) component).onRoomStateChanged(oldState, newState);
            }
        }
        if(newState == AHRtcEngineState.STATE_JOINED) {
            currentUserIds = rtcEngine.initRoomInfo();
        }
        if (roomStateListener != null)
            roomStateListener.onRoomStateChanged(oldState, newState);
    }

    @Override
    public void onRoomEvent(RtcEventInfo info) {
        if (roomStateListener != null)
            roomStateListener.onRoomEvent(info);
    }

    @Override
    public void registerComponent(@NonNull IAHBaseScene.LayerEnum layerEnum, @NonNull AHSceneComponent component) {
        super.registerComponent(layerEnum, component);
        // Components that listen to the scene get a reference to it right after the base class has
        // registered them.
        if (component instanceof MeetingSceneListener) {
            ((MeetingSceneListener) component).onSceneAttached(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A join method must have run first, because rtcEngine is used here without a null check.
        rtcEngine.removeRemoteUserListener(this);
        rtcEngine.removeRoomListener(this);
    }

    /**
     * 启动悬浮窗
     */
    public void startFloatWindow(Bundle bundle, ConferenceListener conferenceListener) {
        // The granted callback starts the service, and the denied callback reports an error to the
        // listener.
        PermissionHelper.newTask(GlobalConfig.getApplication(), new String[]{})
                .setGrantedCallback(() -> startFloatService(bundle, conferenceListener))
                .setDeniedCallback(() -> onFloatPermissionDenied(conferenceListener))
                .checkSecurityAndRequest();
    }

    private void startFloatService(Bundle bundle, ConferenceListener conferenceListener) {
        LogFacade.warn(LOG_TAG, "start small float window");
        Intent intent = new Intent(GlobalConfig.getApplication(), MeetingFloatWindowService.class);
        if (selfMember != null) {
            // Uses the same extra key that the service reads in onStartCommand for its avatar URL.
            // Bundle entries added afterwards replace any extra with the same key.
            intent.putExtra("", selfMember.pic);
        }
        if (bundle != null) {
            // The service's isRunningForRoom and openMeetingActivity read these extras back, so
            // the bundle needs a "roomId" entry for room matching to work.
            intent.putExtras(bundle);
        }
        GlobalConfig.getApplication().startService(intent);
        if(conferenceListener != null) {
            // onSuccess follows the startService request; the service itself is created later on
            // the main thread.
            conferenceListener.onSuccess();
        }
    }

    private static void onFloatPermissionDenied(ConferenceListener conferenceListener) {
        LogFacade.error(LOG_TAG, "can't start float window, need permission: Manifest.permission.SYSTEM_ALERT_WINDOW");
        if (conferenceListener != null) {
            conferenceListener.onError(new RtcErrorInfo(null, "OnPermissionDenied"));
        }
    }

    /**
     * 关闭悬浮窗
     */
    public static void stopFloatWindow() {
        MediaLog.warn(LOG_TAG,"stopFloatWindow");
        try {
            // Stops the service through an explicit intent; any exception is logged and not
            // rethrown.
            Intent intent = new Intent(GlobalConfig.getApplication(), MeetingFloatWindowService.class);
            GlobalConfig.getApplication().stopService(intent);
        }catch (Exception e){
            MediaLog.error(LOG_TAG,"stop service exception");
        }
    }

    @Override
    public View getView() {
        if (layer2 != null)
            layer2.setBackgroundColor(Color.parseColor(""));
        return super.getView();
    }

    public void setEngineListener(RtcStats eventListener){
      // A stats listener set before a room is obtained is dropped, not stored.
      if(rtcEngine !=null){
          rtcEngine.setStatsListener(eventListener);
      }
    }

    public void setUserAudioMuted(String userId, boolean isMute) {
        // Delegates to the room's switchScreenRotation and does nothing before a room is obtained.
        if (rtcEngine != null) {
            rtcEngine.switchScreenRotation(userId, isMute);
        }
    }
}
