/*
 * Receives AliRtcEngine notifications for one AliRtcRoomEngine and turns them into room updates,
 * monitor logs and statistics. Membership, track, mute, foreground and bye events are logged in
 * the callback itself and then posted through room.runOnMainThread as Runnables, either the
 * Remote*Task classes or lambdas, which change user entries, drive room.stateMachine and raise
 * room events. Statistics callbacks instead write into room.stats directly in the callback with
 * ConnectionStats.copyMatchingFields, keeping a little state of their own: previous reports and a
 * low-fps counter. The room reference is fixed at construction and shared by every posted task
 * through its owner field.
 */
package com.briretec.rtc.core.rtc.room;

import android.text.TextUtils;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.listener.RtcStats.ConnectionStats;
import com.briretec.rtccore.listener.RtcStats.PeerStats;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;

import java.util.HashMap;
import java.util.Map;

class RtcNotifyListener extends AliRtcEngineNotify {

    /**
     * The room whose state every handler and posted task reads and changes; the Remote*Task
     * classes reach it through their owner field.
     */
    final AliRtcRoomEngine room;

    RtcNotifyListener(AliRtcRoomEngine rtcRoom) {
        room = rtcRoom;
    }

    /**
     * Only records a monitor entry; the uid argument is unused, so the entry carries the local
     * room and user ids.
     */
    @Override
    public void onUserAudioInterruptedBegin(String uid) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "audioInterruptedBegin")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId));
    }

    /**
     * Counterpart of the begin event, logged the same way with no state change.
     */
    @Override
    public void onUserAudioInterruptedEnded(String uid) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "audioInterruptedEnd")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId));
    }

    @Override
    public void onVideoResolutionChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height) {
        MediaLog.warn(BaseRtcRoom.TAG, "onVideoResolutionChanged", "uid:" + uid, "videoTrack: " + videoTrack.name(), "width: " + width, "height: " + height);
    }

    @Override
    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onRemoteUserOnLineNotify|" + uid);
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "participantJoined")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("userId", uid));
        // The join is logged to the monitor before this check, so an empty id is still recorded
        // but never posted as a RemoteUserOnlineTask.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        room.runOnMainThread(new RemoteUserOnlineTask(this, uid));
    }

    private AliRtcEngine.AliRtcLocalVideoStats lastScreenStats;
    private AliRtcEngine.AliRtcLocalVideoStats lastCameraStats;

    @Override
    public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) {
        super.onRtcLocalVideoStats(stats);
        // Publishes a LIVE_UP_STREAM event with network state, sent fps, bitrate and encode fps
        // when the report is for the camera or screen track and the held previous report for that
        // track is null or has a different sentFps; reports for other tracks never publish.
        if ((stats.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera && (lastCameraStats == null || lastCameraStats.sentFps != stats.sentFps))
                || (stats.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen && (lastScreenStats == null || lastScreenStats.sentFps != stats.sentFps))) {
            MediaLog.info(BaseRtcRoom.TAG, "RtcEngine|onRtcLocalVideoStats", stats.toString());
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("upNetworkStatus", room.networkState);
            stringStringMap.put("upVideoSenderFps", String.valueOf(stats.sentFps));
            stringStringMap.put("upVideoBitRate", String.valueOf(stats.sentBitrate));
            stringStringMap.put("upVideoEncodeFps", String.valueOf(stats.encodeFps));
            room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.LIVE_UP_STREAM, stringStringMap));
        }
        if (stats.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            // Counts consecutive camera reports whose sent fps is between 1 and 9; a report of 0
            // fps or of 10 or more resets the count. The alarm fires when the count is exactly 10,
            // so ten low reports in a row raise it once and reports eleven onward stay silent
            // until a reset starts a new run. Example: fps 8, 7, 9 and so on for ten reports gives
            // count 10 and one fpsWarning; a 12 fps report sets it back to 0.
            if (stats.sentFps != 0 && stats.sentFps < 10) {
                lowFpsCount += 1;
                if (lowFpsCount == 10) {
                    AHMonitor.commitFail((AHMAlarm) new AHMAlarm("rtc", "fpsWarning")
                            .addExtension("roomId", room.roomInfo.roomId)
                            .addExtension("bizType", room.bizType)
                            .addExtension("fps", String.valueOf(stats.sentFps))
                            .addExtension("bitRate", String.valueOf(stats.sentBitrate))
                            .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));
                }
            } else {
                lowFpsCount = 0;
            }
            ConnectionStats.copyMatchingFields(stats, room.stats.localSize);
        } else if (stats.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            ConnectionStats.copyMatchingFields(stats, room.stats.remoteSize);
        }
    }

    /**
     * Length of the current run of low-fps camera reports; only read and written in
     * onRtcLocalVideoStats.
     */
    private int lowFpsCount = 0;

    private AliRtcEngine.AliRtcStats lastStats;

    @Override
    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
        // The first report after construction is not logged because lastStats is still null; every
        // later one is. The copy into room.stats.traffic and scheduleStats run for each report,
        // including the first.
        if (lastStats != null) {
            MediaLog.warn(BaseRtcRoom.TAG, "onAliRtcStats|" + stats);
        }
        lastStats = stats;
        ConnectionStats.copyMatchingFields(stats, room.stats.traffic);
        room.scheduleStats();
    }

    @Override
    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) {
        // Per-peer stats are keyed by the remote user id carried in the report.
        PeerStats peerStats = room.stats.getOrCreatePeer(stats.userId);
        switch (stats.track) {
            case AliRtcVideoTrackCamera:
                // Camera stats go to whichever stream the peer is recorded as receiving, matched
                // by the enum constant's name in videoStreamType, and the other stream's stats are
                // reset so only one of them holds numbers. If videoStreamType matches neither
                // name, the camera report is not stored.
                if (AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeHigh.name().equals(peerStats.videoStreamType)) {
                    ConnectionStats.copyMatchingFields(stats, peerStats.highStats);
                    peerStats.lowStats.reset();
                } else if (AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeLow.name().equals(peerStats.videoStreamType)) {
                    ConnectionStats.copyMatchingFields(stats, peerStats.lowStats);
                    peerStats.highStats.reset();
                }
                break;
            case AliRtcVideoTrackScreen:
                ConnectionStats.copyMatchingFields(stats, peerStats.screenStats);
                break;
            default:
                break;
        }
        // Every remote video report is logged, whatever its track.
        MediaLog.warn(BaseRtcRoom.TAG, "onRtcRemoteVideoStats|" + stats);
    }

    @Override
    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) {
        PeerStats peerStats = room.stats.getOrCreatePeer(stats.userId);
        // The quality comparison has to run before copyMatchingFields below, which overwrites
        // streamIndex with this report; only quality changes are logged.
        if (peerStats.streamIndex.quality != stats.quality) {
            MediaLog.warn(BaseRtcRoom.TAG, "onRtcRemoteAudioStats|" + stats);
        }
        ConnectionStats.copyMatchingFields(stats, peerStats.streamIndex);
        // The audio report's transport delay is written into all three video stat holders, so each
        // shows the same delay for this peer.
        peerStats.highStats.networkTransportDelay = stats.network_transport_delay;
        peerStats.lowStats.networkTransportDelay = stats.network_transport_delay;
        peerStats.screenStats.networkTransportDelay = stats.network_transport_delay;
    }

    /**
     * Previous local audio report, kept only to decide whether a new bitrate is worth logging.
     */
    AliRtcEngine.AliRtcLocalAudioStats lastAudioStats;

    @Override
    public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) {
        // room.stats.userId receives a track label, mic for the microphone track and no for
        // anything else, rather than a user id.
        String userId = "no";
        if (stats.track == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic) {
            userId = "mic";
        }
        // Logs only non-zero bitrates that differ from the previous report: 32000 after 32000 is
        // silent, and 0 is never logged; lastAudioStats is updated either way.
        if (stats.sentBitrate != 0 && (lastAudioStats == null || lastAudioStats.sentBitrate != stats.sentBitrate)) {
            MediaLog.info(BaseRtcRoom.TAG, "RtcEngine|onRtcLocalAudioStats", stats.toString());
        }
        lastAudioStats = stats;
        room.stats.userId = userId;
        ConnectionStats.copyMatchingFields(stats, room.stats.audioStats);
    }

    @Override
    public void onBye(int code) {
        super.onBye(code);
        MediaLog.error(BaseRtcRoom.TAG, "onBye|" + code);
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "engineOnBye")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("code", String.valueOf(code)));
        // Logging happens in the callback; state-machine and room-event changes are deferred to
        // the main thread like the other membership handlers.
        room.runOnMainThread(() -> handleBye(code));
    }

    /**
     * Always sends ON_BYE to the state machine; code 1 also raises ROOM_ON_BYE and logs kickedout,
     * code 2 raises ROOM_ON_DEL and logs meetingClosed, and any other code only changes state.
     */
    private void handleBye(int code) {
        room.stateMachine.handleOperation(AHRtcBizOperation.ON_BYE);
        if (code == 1) {
            room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.ROOM_ON_BYE));
            AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "kickedout")
                    .addExtension("roomId", room.roomInfo.roomId)
                    .addExtension("userId", room.roomInfo.userId));
        } else if (code == 2) {
            room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.ROOM_ON_DEL));
            AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "meetingClosed")
                    .addExtension("roomId", room.roomInfo.roomId)
                    .addExtension("userId", room.roomInfo.userId));
        }
    }

    @Override
    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onRemoteUserOffLineNotify", uid);
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "participantLeaved")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("userId", uid));
        // The reason argument is not passed on; the task only receives the uid.
        room.runOnMainThread(new RemoteUserOfflineTask(this, uid));
    }

    @Override
    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
            AliRtcEngine.AliRtcVideoTrack videoTrack) {
        super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onRemoteTrackAvailableNotify|" + uid + "|" + audioTrack.toString() +
                "|" + videoTrack.toString());
        // Converts the video track to the monitor label screen, camera or both; any other value
        // stays no. Audio likewise becomes mic for the microphone track and no otherwise.
        String video = "no";
        switch (videoTrack) {
            case AliRtcVideoTrackScreen:
                video = "screen";
                break;
            case AliRtcVideoTrackCamera:
                video = "camera";
                break;
            case AliRtcVideoTrackBoth:
                video = "both";
                break;
            default:
                break;
        }
        String audio = "no";
        if (audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic) {
            audio = "mic";
        }
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "remoteTrackAvailable")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("videoTrackType", video)
                .addExtension("audioTrackType", audio));
        // The tracks are forwarded unchanged to RemoteTrackAvailableTask, which updates the remote
        // display on the main thread.
        room.runOnMainThread(new RemoteTrackAvailableTask(this, uid, audioTrack, videoTrack));
    }

    @Override
    public void onUserVideoEnabled(String uid, boolean isVideoEnable) {
        super.onUserVideoEnabled(uid, isVideoEnable);
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onUserVideoEnabled|" + uid + "|" + isVideoEnable);
        room.runOnMainThread(() -> setVideoEnabled(uid, isVideoEnable));
    }

    private void setVideoEnabled(String uid, boolean isVideoEnable) {
        // Empty ids and an id equal to the app key are ignored, the same filter
        // RemoteVideoMuteTask applies.
        if (TextUtils.isEmpty(uid) || uid.equals(AppInfoHelper.getAppKey())) {
            return;
        }
        AHRtcChatUser chatUser = room.getOrCreateUser(uid);
        chatUser.isVideoEnable = isVideoEnable;
        room.onUserAudioChanged(chatUser);
    }

    @Override
    public void onUserVideoMuted(String uid, boolean isVideoMuted) {
        super.onUserVideoMuted(uid, isVideoMuted);
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onUserVideoMuted|" + uid + "|" + isVideoMuted);
        room.runOnMainThread(new RemoteVideoMuteTask(this, uid, isVideoMuted));
    }

    @Override
    public void onUserAudioMuted(String uid, boolean isAudioMuted) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onUserAudioMuted|" + uid + "|" + isAudioMuted);
        room.runOnMainThread(() -> setAudioMuted(uid, isAudioMuted));
    }

    private void setAudioMuted(String uid, boolean isAudioMuted) {
        // Unlike setVideoEnabled, no id filter is applied here, so whatever uid arrives is looked
        // up or created.
        AHRtcChatUser chatUser = room.getOrCreateUser(uid);
        chatUser.isAudioMuted = isAudioMuted;
        room.onUserAudioChanged(chatUser);
    }

    @Override
    public void onFirstVideoFrameReceived(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int width) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onFirstVideoFrameReceived|" + uid + "|videoTrack:" + videoTrack.name());
        room.runOnMainThread(() -> markScreenSharing(videoTrack, uid));
    }

    private void markScreenSharing(AliRtcEngine.AliRtcVideoTrack videoTrack, String uid) {
        // Only the first screen-track frame for a user flips isShareScreen and notifies the room;
        // later screen frames find the flag set and do nothing, and camera frames are ignored. The
        // flag is never cleared in this class.
        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            AHRtcChatUser chatUser = room.getOrCreateUser(uid);
            if (!chatUser.isShareScreen) {
                chatUser.isShareScreen = true;
                room.onUserNetworkChanged(chatUser);
            }
        }
    }

    @Override
    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack track, int width, int height, int elapsed) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onFirstRemoteVideoFrameDrawn|"
                + uid + "|" + "videoTrack:" + track.name(), "width:" + width, "height: " + height);
        // Same track-to-label mapping as in onRemoteTrackAvailableNotify; the entry is sent under
        // the remoteVideoStateChanged name together with the frame size.
        String video = "no";
        switch (track) {
            case AliRtcVideoTrackScreen:
                video = "screen";
                break;
            case AliRtcVideoTrackCamera:
                video = "camera";
                break;
            case AliRtcVideoTrackBoth:
                video = "both";
                break;
            default:
                break;
        }
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "remoteVideoStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("trackType", video)
                .addExtension("width", String.valueOf(width))
                .addExtension("height", String.valueOf(height)));
    }

    @Override
    public void onRemoteVideoChanged(String uid, AliRtcEngine.AliRtcVideoTrack track,
            AliRtcEngine.AliRtcVideoState state, AliRtcEngine.AliRtcVideoReason reason) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onRemoteVideoChanged|" + uid, "|videoTrack:" + track.name(), "videoState:" + state.name(), "videoReason:" + reason.name());
        // Any state other than AliRtcVideoVideoClose is reported as open; the reason goes to the
        // monitor as its numeric value.
        String stateText = "open";
        if (state == AliRtcEngine.AliRtcVideoState.AliRtcVideoVideoClose) {
            stateText = "close";
        }
        String video = "no";
        switch (track) {
            case AliRtcVideoTrackScreen:
                video = "screen";
                break;
            case AliRtcVideoTrackCamera:
                video = "camera";
                break;
            case AliRtcVideoTrackBoth:
                video = "both";
                break;
            default:
                break;
        }
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "remoteVideoStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("trackType", video)
                .addExtension("state", stateText)
                .addExtension("reason", String.valueOf(reason.getValue())));
    }

    @Override
    public void onUserWillResignActive(String uid) {
        // 应用将要隐藏
        room.runOnMainThread(() -> markAppBackground(uid));
    }

    /**
     * Both app-state handlers flip isAppBackground on the main thread and report the entry through
     * room.onUserAudioChanged, as the mute handlers do.
     */
    private void markAppBackground(String uid) {
        AHRtcChatUser chatUser = room.getOrCreateUser(uid);
        chatUser.isAppBackground = true;
        room.onUserAudioChanged(chatUser);
    }

    @Override
    public void onUserWillBecomeActive(String uid) {
        // 应用将要被激活
        room.runOnMainThread(() -> markAppForeground(uid));
    }

    private void markAppForeground(String uid) {
        AHRtcChatUser chatUser = room.getOrCreateUser(uid);
        chatUser.isAppBackground = false;
        room.onUserAudioChanged(chatUser);
    }
}
