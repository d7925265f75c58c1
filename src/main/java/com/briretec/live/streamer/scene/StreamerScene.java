/*
 * Adds the streamer's room controls to LiveStreamerScene. Most public methods forward to the
 * AliRtcRoomEngine in room and do nothing while room is null; some first wrap the caller's
 * StateListener in a callback class. The constructor registers imListener for IM notices and
 * destroy removes it, so each scene should be destroyed to unregister. onRoomEvent tracks remote
 * network drops: a disconnect sets remoteDisconnected and arms a 5-second Timer whose
 * RemoteTimeoutTask checks the flag again, and a reconnect clears the flag and cancels the timer.
 */
package com.briretec.live.streamer.scene;

import androidx.fragment.app.FragmentActivity;

import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.listener.RoomEventListener;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StreamerScene extends LiveStreamerScene {

    /**
     * Every method here checks room for null first, so calls made while it is null are ignored and
     * their listeners are never called.
     */
    protected AliRtcRoomEngine room;
    /**
     * Set to true on REMOTE_NETWORK_DISCONNECT and to false on REMOTE_NETWORK_CONNECT.
     * RemoteTimeoutTask reads it on the Timer thread when the delay ends.
     */
    boolean remoteDisconnected;
    /**
     * User id taken from the params of the most recent disconnect event.
     */
    String remoteUserId;
    /**
     * Holds at most one pending disconnect check. A new Timer replaces it on each disconnect, and
     * it is cancelled and set to null on reconnect.
     */
    private Timer disconnectTimer;
    private long startTime = 0;
    private long endTime = 0;
    private int videoBitrate = 82;
    private int frameRate = 50;
    private int minBitrate = 12;
    private int maxBitrate = 12;
    private boolean mirrorEnabled = false;

    /**
     * Field initializers run before the constructor body, so this instance exists when it is
     * registered. destroy removes this same instance.
     */
    protected NoticeListener imListener = new StreamerNoticeListener(this);

    public StreamerScene(String bizType, String channel, FragmentActivity fragment) {
        super(bizType, channel, fragment);
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC_LIVE", "AHLIVE", imListener);
    }

    @Override
    protected void initRoom(String bizType, String roomId) {
        super.initRoom(bizType, roomId);
        // The overlay click handler is installed after the base room setup has run.
        this.touchListener.setClickListener(new OverlayClickListener(this));
    }

    @Override
    public void destroy() {
        super.destroy();
        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC_LIVE", "AHLIVE", imListener);
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState stateCode, AHRtcEngineState code) {
        super.onRoomStateChanged(stateCode, code);
        if (stateCode == AHRtcEngineState.STATE_MEETING) {
            AHRtcEngineState meetingState = AHRtcEngineState.STATE_MEETING;
        }
    }

    /**
     * Returns null when there is no room, so callers must handle a null state.
     */
    public AHRtcEngineState getEngineState() {
        if (room != null) {
            return this.room.getEngineState();
        }
        return null;
    }

    /**
     * Asks the room for its attendees; does nothing when there is no room.
     */
    public void fetchAttendeeInfo(RequestListener listener) {
        if (room != null) {
            this.room.getAttendeeInfo(listener);
        }
    }

    private TimerTask createDisconnectTimerTask() {
        return new RemoteTimeoutTask(this);
    }

    @Override
    public void onRoomEvent(RtcEventInfo info) {
        super.onRoomEvent(info);
        // A null event still reaches the base class first and is only skipped here.
        if (info == null) {
            return;
        }
        try {
            switch (info.event) {
                case REMOTE_NETWORK_DISCONNECT:
                    LogFacade.warn(TAG, "onRoomEvent|REMOTE_NETWORK_DISCONNECT|" + info);
                    remoteDisconnected = true;
                    // Cancelling the earlier timer means repeated disconnects leave a single
                    // pending check. A cancelled java.util.Timer cannot schedule again, which is
                    // why a new Timer is created.
                    if (disconnectTimer != null) {
                        disconnectTimer.cancel();
                    }
                    remoteUserId = info.params.get("remoteUserId");
                    // check again after 5 seconds whether the remote side is still disconnected
                    disconnectTimer = new Timer();
                    disconnectTimer.schedule(createDisconnectTimerTask(), 5000L);
                    break;
                case REMOTE_NETWORK_CONNECT:
                    LogFacade.warn(TAG, "onRoomEvent|REMOTE_NETWORK_CONNECT|" + info);
                    remoteDisconnected = false;
                    // Cancelling drops the pending RemoteTimeoutTask; because the flag is already
                    // false, that task would do nothing if it ran.
                    if (disconnectTimer != null) {
                        disconnectTimer.cancel();
                    }
                    disconnectTimer = null;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "onRoomEvent|exception|" + e.getMessage());
        }
    }

    /**
     * The room applies the camera state, and CameraToggleCallback then makes a follow-up room call
     * chosen by closeCamera before it reports to listener.
     */
    public void setCameraClosed(boolean closeCamera, StateListener listener) {
        LogFacade.warn(TAG, "configCamera|closeCamera:" + closeCamera);

        if (this.room != null) {
            this.room.onSubscribeResult(closeCamera, new CameraToggleCallback(this, closeCamera, listener));
        }
    }

    public void setMirrorMode(boolean openMirror, StateListener listener) {
        LogFacade.warn(TAG, "configMirrorMode|openMirror:" + openMirror);
        if (this.room != null) {
            this.room.onUnpublishResult(openMirror, new MirrorModeCallback(this, listener));
        }
    }

    /**
     * The caller's listener goes to the room unwrapped. Without a room it is never called.
     */
    public void inviteUsers(List<AHRtcUser> ahRtcUserList, Map<String, String> extraParams, StateListener listener) {
        if (this.room != null) {
            this.room.inviteUsers(ahRtcUserList, extraParams, listener);
        }
    }

    /**
     * Calls room.cancelInvite for userId. Without a room, listener is never called.
     */
    public void sendMessage(String userId, Map<String, String> extraParams, StateListener listener) {
        if (this.room != null) {
            this.room.cancelInvite(userId, extraParams, listener);
        }
    }

    /**
     * Calls room.onInviteTimeOut for userId. Without a room, listener is never called.
     */
    public void sendSignal(String userId, Map<String, String> extraParams, StateListener listener) {
        if (this.room != null) {
            this.room.onInviteTimeOut(userId, extraParams, listener);
        }
    }

    /**
     * Calls room.kickRemote for userId and role. Without a room, listener is never called.
     */
    public void sendToUser(String userId, int role, Map<String, String> extraParams, StateListener listener) {
        if (this.room != null) {
            this.room.kickRemote(userId, role, extraParams, listener);
        }
    }

    /**
     * Leaves the rtc room for a while; the live itself is not stopped.
     */
    public void leaveLive(StateListener listener) {
        if (this.room != null) {
            this.room.leaveRoom(listener);
        }
    }

    /**
     * Sends the scene's own extraParams, not caller-supplied ones, together with layout to
     * room.joinRoom.
     */
    public void setLayout(int layout, StateListener listener) {
        if (this.room != null) {
            this.room.joinRoom(layout, this.extraParams, listener);
        }
    }

    /**
     * leaveRoom runs before closeRoom, and only closeRoom receives the listener.
     */
    public void restartStream(StateListener listener) {
        if (this.room != null) {
            // The cast chooses which leaveRoom overload receives the null listener.
            this.room.leaveRoom((RtcStateListener) null);
            this.room.closeRoom(this.extraParams, listener);
        }
    }

    /**
     * Unlike the other camera settings, callback goes to the room directly without a wrapper
     * class.
     */
    public void switchCamera(boolean front, StateListener callback) {
        LogFacade.warn(TAG, "configSwitchCamera|front:" + front);

        if (this.room != null) {
            this.room.onPublishResult(front, callback);
        }
    }

    /**
     * The two levels are logged as brightLevel and smoothLevel, then passed with a
     * BeautyLevelCallback wrapper to room.onVolumeChanged.
     */
    public void setBeautyLevel(float beautyExtent, float levelProgress, StateListener callback) {
        LogFacade.warn(TAG, "configBeautyLevel|brightLevel:" + beautyExtent + "|smoothLevel:" + levelProgress);
        if (this.room != null) {
            this.room.onVolumeChanged(beautyExtent, levelProgress, new BeautyLevelCallback(this, callback));
        }
    }

    /**
     * A listener added while room is null is dropped, not queued for later.
     */
    public void addRoomListener(RoomEventListener listener) {
        if (this.room != null) {
            this.room.addRoomListener(listener);
        }
    }

}
