/*
 * Receives the RTC engine's callbacks for one room and turns them into three kinds of output: room
 * events via dispatchEvent, AHMonitor logs and alarms, and fields on room and room.stats. Join and
 * leave results, and network-quality updates, are posted to the main thread before they touch
 * users, canvases or the state machine. The other callbacks write room fields directly on the
 * thread the engine calls them on. Two specific error codes set room.previewActive. The next
 * Connected status change consumes that flag by reinitializing the engine and joining the channel
 * again.
 */
package com.briretec.rtc.core.rtc.room;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.bean.RtcNetworkQuality;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound to a single AliRtcRoomEngine. Nearly every handler dereferences room.roomInfo and
 * room.bizType for monitoring tags, so roomInfo must be set before the engine starts calling back.
 */
class RoomEngineListener extends AliRtcEngineEventListener {
    final AliRtcRoomEngine room;

    RoomEngineListener(AliRtcRoomEngine room) {
        this.room = room;
    }

    @Override
    public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "screenStreamPublishStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
        // isShareScreen is true only while the state is AliRtcStatsPublished; any other new state
        // clears it.
        room.localUser.isShareScreen = newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished;
    }
    /**
     * @note 大小流发布状态变化回调
     */
    @Override
    public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "dualStreamPublishStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
    }

    /**
     * @note 摄像头发布状态变化回调
     */
    @Override
    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "cameraStreamPublishStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
    }

    @Override
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "audioStreamPublishStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
    }

    @Override
    public void onTryToReconnect() {
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "netTryToConnect")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId));
    }

    @Override
    public void onConnectionLost() {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onConnectionLost");
        super.onConnectionLost();

        // Listeners get RTC_ENGINE_CONNECTION_LOST before the monitoring log is written.
        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.RTC_ENGINE_CONNECTION_LOST));

        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "netConnectionLost")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId));
    }

    @Override
    public void onConnectionRecovery() {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onConnectionRecovery");
        super.onConnectionRecovery();

        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.RTC_ENGINE_CONNECTION_RECOVER));

        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "netConnectionRecovery")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId));
    }

    @Override
    public void onOccurWarning(int warnCode, String message) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onOccurWarning|" + warnCode);
        super.onOccurWarning(warnCode, message);

        // Warnings 260 and 262 become remote disconnect and connect events. The user id comes from
        // roomInfo.remoteUserId, not from the warning; with "" + concatenation a null id is sent
        // as "null".
        if (warnCode == 260) {
            Map<String, String> params = new HashMap<>();
            params.put("remoteUserId", "" + room.roomInfo.remoteUserId);
            room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.REMOTE_NETWORK_DISCONNECT, params));
        } else if (warnCode == 262) {
            Map<String, String> params = new HashMap<>();
            params.put("remoteUserId", "" + room.roomInfo.remoteUserId);
            room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.REMOTE_NETWORK_CONNECT, params));
        } else if (warnCode == 261) {
            // For warning 261, LEAVE_ROOM_EXCEPTION is dispatched only when the engine's online
            // remote users do not include this app's key; otherwise no event is sent.
            String[] onlineUsers = room.engine.getOnlineRemoteUsers();
            List<String> userList = Arrays.asList(onlineUsers);
            Map<String, String> params = new HashMap<>();
            params.put("remoteUserId", "" + room.roomInfo.remoteUserId);
            if (userList != null && !userList.contains(AppInfoHelper.getAppKey())) {
                room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.LEAVE_ROOM_EXCEPTION, params));
            }
        } else {
            // Any other warning code, e.g. 100, is forwarded as RTC_WARNIN with errorCode "100".
            Map<String, String> params = new HashMap<>();
            params.put("errorCode", "" + warnCode);
            room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.RTC_WARNIN, params));
        }

        // Every warning is logged, whether or not an event was dispatched above.
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "engineOccurWarning")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("code", String.valueOf(warnCode))
                .addExtension("message", message));
    }

    @Override
    public void onPermormanceRecovery() {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onPermormanceRecovery");
        super.onPermormanceRecovery();
        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.PERFORM_RECOVER));
    }

    @Override
    public void onPerformanceLow() {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onPerformanceLow");
        super.onPerformanceLow();

        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.PERFORM_LOW));

        // Low device performance is committed as a failure alarm tagged with the SDK version.
        AHMonitor.commitFail((AHMAlarm) new AHMAlarm("rtc", "devicePerformanceLow")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("bizType", room.bizType)
                .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));
    }

    @Override
    public void onJoinChannelResult(int responseCode, String channel, String userId, int elapsed) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onJoinChannelResult|local|" + AppInfoHelper.getAppKey() + "|result|" + responseCode);

        // The leaving flag is cleared for every join result, success or failure, before the result
        // is posted to the main thread.
        room.leaving = false;

        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "joinMeeting", String.valueOf(responseCode))
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("elapsed", String.valueOf(elapsed))
                .addExtension("channel", channel)
                .addExtension("userId", userId)
        );
        // JoinChannelTask touches the local SurfaceView canvas, the state machine and mainHandler,
        // so it runs through runOnMainThread rather than on the callback thread.
        room.runOnMainThread(new JoinChannelTask(this, responseCode, channel));
    }

    @Override
    public void onLeaveChannelResult(int responseCode, AliRtcEngine.AliRtcStats stats) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onLeaveChannelResult|" + responseCode);

        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "leaveMeeting", String.valueOf(responseCode))
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
        );
        // Leave handling is posted to the main thread; LeaveChannelTask acts only when
        // responseCode is 0.
        room.runOnMainThread(new LeaveChannelTask(this, responseCode));
    }

    @Override
    public void onScreenShareSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
        // Screen-share subscription changes are logged but, unlike camera and audio, not written
        // into room.stats.
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "screenStreamSubscribeStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
    }

    @Override
    public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onVideoSubscribeStateChanged| " + uid + "|" + JSONObject.toJSONString(oldState) + "|" + JSONObject.toJSONString(newState));
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "cameraStreamSubscribeStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
        // The peer's stats keep the latest state name and the elapsed time since the last state,
        // which is stored in the field named videoSubscribeCode.
        room.stats.getOrCreatePeer(uid).videoSubscribeState = newState.name();
        room.stats.getOrCreatePeer(uid).videoSubscribeCode = elapseSinceLastState;
    }

    @Override
    public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onAudioSubscribeStateChanged| " + uid + "|" + JSONObject.toJSONString(oldState) + "|" + JSONObject.toJSONString(newState));
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "audioStreamSubscribeStateChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("oldState", String.valueOf(oldState.getValue()))
                .addExtension("newState", String.valueOf(newState.getValue())));
        // Same bookkeeping as video: the state name plus elapsed time, stored in
        // audioSubscribeCode.
        room.stats.getOrCreatePeer(uid).audioSubscribeState = newState.name();
        room.stats.getOrCreatePeer(uid).audioSubscribeCode = elapseSinceLastState;
    }

    @Override
    public void onSubscribeStreamTypeChanged(String uid, AliRtcEngine.AliRtcVideoStreamType oldType, AliRtcEngine.AliRtcVideoStreamType newType, int errorCode, String errorInfo) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onSubscribeStreamTypeChanged| " + uid + "|" + oldType.name() + "|" + newType.name(), String.valueOf(errorCode), errorInfo);
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "streamTypeChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", uid)
                .addExtension("selfUserId", room.roomInfo.userId)
                .addExtension("oldType", String.valueOf(oldType.getValue()))
                .addExtension("newType", String.valueOf(newType.getValue())) // subscribe stream type changed
        );
        // The new stream type name and the callback's errorCode, stored as streamTypeCode,
        // overwrite the peer's previous values.
        room.stats.getOrCreatePeer(uid).videoStreamType = newType.name();
        room.stats.getOrCreatePeer(uid).streamTypeCode = errorCode;
    }

    @Override
    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
        super.onNetworkQualityChanged(uid, up, down);

        // networkState takes the up-link quality of whichever uid reported last, local or remote,
        // and is set on the callback thread before the main-thread update.
        room.networkState = up.name();

        MediaLog.info(BaseRtcRoom.TAG, "RtcEngine|onNetworkQualityChanged: " + uid + "|down:" + up + "|up:" + down);

        // User objects and listeners are updated on the main thread; uid, up and down are captured
        // by the lambda.
        room.runOnMainThread(() -> updateNetworkQuality(uid, up, down));
    }

    private void updateNetworkQuality(String uid, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
        // A uid equal to the app key, or an empty uid, is treated as the local user; every other
        // uid is a remote peer.
        if (uid.equals(AppInfoHelper.getAppKey()) || uid.equals("")) { // local
            if (room.localUser != null) {
                // RtcNetworkQuality.valueOf receives the engine enum's numeric value, so the two
                // enums must share numbering.
                room.localUser.upQuality = RtcNetworkQuality.valueOf(up.getValue());
                room.localUser.downQuality = RtcNetworkQuality.valueOf(down.getValue());
                room.onUserNetworkChanged(room.localUser);
            }

            // Only the up-link drives these events: Excellent or Good gives UPLOAD_NETWORK_GOOD,
            // Poor or Bad gives UPLOAD_NETWORK_BAD, Disconnected gives UPLOAD_NETWROK_DISCONNECT,
            // and any other value dispatches nothing.
            if (up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkExcellent
                    || up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkGood) {
                room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.UPLOAD_NETWORK_GOOD));
            } else if (up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkPoor
                    || up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkBad) {
                room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.UPLOAD_NETWORK_BAD));
            } else if (up == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkDisconnected) {
                room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.UPLOAD_NETWROK_DISCONNECT));
            }

            // The "AliRtcNetwork" prefix is stripped and the rest lower-cased, so
            // AliRtcNetworkExcellent is stored as "excellent".
            room.stats.upQuality = up.name().substring("AliRtcNetwork".length()).toLowerCase();
            room.stats.downQuality = down.name().substring("AliRtcNetwork".length()).toLowerCase();
        } else {
            // A remote uid missing from chatUsers gets no user update or listener call, but its
            // quality is still recorded in stats.
            AHRtcChatUser chatUser = room.chatUsers.get(uid);
            if (chatUser != null) {
                chatUser.upQuality = RtcNetworkQuality.valueOf(up.getValue());
                chatUser.downQuality = RtcNetworkQuality.valueOf(down.getValue());
                room.onUserNetworkChanged(chatUser);
            }
            room.stats.getOrCreatePeer(uid).upNetQuality = up.name().substring("AliRtcNetwork".length()).toLowerCase();
            room.stats.getOrCreatePeer(uid).downNetQuality = down.name().substring("AliRtcNetwork".length()).toLowerCase();
        }
    }

    @Override
    public void onOccurError(int errorCode, String errorMsg) {
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onOccurError", errorCode + "|" + errorMsg);

        // errorMsg goes into the event map even when null, since HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", "" + errorCode);
        params.put("errorMsg", errorMsg);
        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.RTC_ERROR, params));

        AHMonitor.commitFail((AHMAlarm) new AHMAlarm("rtc", "rtcError")
                .setErrorCode(String.valueOf(errorCode))
                .setErrorMsg(errorMsg)
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("bizType", room.bizType)
                .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));

        // these errors make the engine be rebuilt once the network is connected again
        if(errorCode == 16908812 ||
                errorCode == 33620229){
            MediaLog.warn(BaseRtcRoom.TAG,"onOccurError: " + errorCode,"will get new engine when network connected");
            room.previewActive = true;
        }

        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "engineOccurError")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("code", String.valueOf(errorCode))
                .addExtension("message", errorMsg));
        // Only the most recent error code and message are kept in stats.
        room.stats.errorCode = errorCode;
        room.stats.errorMessage = errorMsg;
    }

    @Override
    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
        super.onConnectionStatusChange(status, reason);

        // connectionStatus is stored before RTC_NET_CHANGE is dispatched below.
        room.connectionStatus = status;

        MediaLog.info(BaseRtcRoom.TAG, "RtcEngine|onConnectionStatusChange|status：" + status.name() + "|reason：" + reason.name());

        Map<String, String> map = new HashMap();
        map.put("aliRtcConnectionStatus", status.name());
        map.put("aliRtcConnectionStatusChangeReason", reason.name());
        room.dispatchEvent(new RtcEventInfo(AHRtcEventEnum.RTC_NET_CHANGE, map));

        // The rebuild runs only when the status is Connected and an earlier error set
        // previewActive. The flag is cleared after initEngine and joinChannel, so later Connected
        // callbacks do not rebuild again.
        if(status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusConnected && room.previewActive){
            MediaLog.warn(BaseRtcRoom.TAG,"AliRtcConnectionStatusConnected, init engine and joinChannel");
            room.initEngine();
            room.joinChannel();
            room.previewActive = false;
        }
        AHMonitor.log(new AHMLog("AHMEDIA", room.bizType, "netConnectionStatusChanged")
                .addExtension("roomId", room.roomInfo.roomId)
                .addExtension("userId", room.roomInfo.userId)
                .addExtension("status", String.valueOf(status.getValue()))
                .addExtension("reason", String.valueOf(reason.getValue())));
        // Stats keep only the latest status and reason names; the reason is stored whatever the
        // status is.
        room.stats.connectionStatus = status.name();
        room.stats.disconnectReason = reason.name();
    }
}
