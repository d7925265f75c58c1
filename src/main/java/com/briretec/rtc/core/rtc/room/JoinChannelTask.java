/*
 * Handles the result of a join request on the main thread. RoomEngineListener.onJoinChannelResult
 * posts it with the engine's response code. On 0 it binds the local camera canvas and moves the
 * room state machine to JOIN_ROOM_SUCCESS. It also starts frame-rate monitoring, schedules a stats
 * report 5 seconds later and commits a success alarm. On -1 it drops all remote users, marks the
 * room as left, then reinitializes the engine and joins again. Any other code notifies the failure
 * callbacks, leaves the channel and commits a failure alarm that carries the current encoder
 * settings.
 */
package com.briretec.rtc.core.rtc.room;

import android.view.SurfaceView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.media.perf.FpsMonitor;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.constant.AHRtcErrorCode;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.alivc.rtc.AliRtcEngine;

/**
 * Snapshot of one join result taken on the engine callback thread; the fields are final so the
 * values cannot change between posting and running.
 */
class JoinChannelTask implements Runnable {

    final RoomEngineListener listener;
    final int resultCode;
    final String channel;

    JoinChannelTask(RoomEngineListener listener, int resultCode, String channel) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.channel = channel;
    }

    @Override
    public void run() {
        // The online-user query is used only for the log line below and does not affect which
        // branch runs.
        String[] onlineUsers = listener.room.engine.getOnlineRemoteUsers();
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onJoinChannelResult|getNewOnlineUser|" + JSONObject.toJSONString(onlineUsers));
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onJoinChannelResult|total online users|" + JSONObject.toJSONString(listener.room.chatUsers.keySet())
                + "|host|" + JSONObject.toJSONString(listener.room.currentUser) + "|guest|" + JSONObject.toJSONString(listener.room.invitees));
        switch (resultCode) {
            case 0:
                // Only the success branch sets isLocal; the retry and failure branches leave
                // localUser untouched.
                listener.room.localUser.isLocal = true;
                // An existing canvas is reused, so a repeated join (for example after the -1 retry
                // path) keeps the same view instead of creating a new one.
                if (listener.room.localCanvas == null) {
                    listener.room.localCanvas = listener.room.createVideoCanvas(null);
                }
                // The canvas view is cast to SurfaceView, so a canvas built with any other view
                // type would throw ClassCastException here.
                listener.room.localUser.cameraSurface = (SurfaceView) listener.room.localCanvas.view;

                // The local preview must be bound to the camera track after the canvas and surface
                // are set, because it uses the canvas assigned above.
                listener.room.engine.setLocalViewConfig(listener.room.localCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

                listener.room.stateMachine.handleOperation(AHRtcBizOperation.JOIN_ROOM_SUCCESS);

                // start monitoring fps
                FpsMonitor.getInstance().setCallback(f -> setPercent(f));
                FpsMonitor.getInstance().start();

                // report meeting stats after 5 seconds
                listener.room.mainHandler.postDelayed(() -> listener.room.reportMeetingStats(),
                        5000l);
                AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("rtc", "liveStart")
                        .addExtension("roomId", listener.room.roomInfo.roomId)
                        .addExtension("bizType", listener.room.bizType)
                        .addExtension("apiName", "joinChannel")
                        .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));
                break;

            // Result -1 is treated as a retry. Remote users are cleared and the state machine is
            // given LEAVE_ROOM_SUCCESS so it accepts a new join. Then the engine is reinitialized
            // before joinChannel is called again.
            case -1:
                MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onJoinChannelResult|result:-1");
                listener.room.chatUsers.clear();
                listener.room.stateMachine.handleOperation(AHRtcBizOperation.LEAVE_ROOM_SUCCESS);
                listener.room.initEngine();
                listener.room.joinChannel();
                break;
            default:
                // Any other code, e.g. resultCode 7, reaches the failure callbacks as
                // ALIYUN_ENGINE_ERROR with detail "7", and then the channel is left.
                listener.room.failCallbacks("JOIN", null, new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR, String.valueOf(resultCode)));
                listener.room.leaveChannel();

                // The failure alarm puts the channel name in the error message and attaches width,
                // height, fps and bitrate from videoEncoderConfig, so the encoder setup at failure
                // time is recorded.
                AHMonitor.commitFail((AHMAlarm) new AHMAlarm("rtc", "liveStart")
                        .setErrorCode(String.valueOf(resultCode))
                        .setErrorMsg(channel)
                        .addExtension("roomId", listener.room.roomInfo.roomId)
                        .addExtension("bizType", listener.room.bizType)
                        .addExtension("width", String.valueOf(listener.room.videoEncoderConfig.dimensions.width))
                        .addExtension("height", String.valueOf(listener.room.videoEncoderConfig.dimensions.height))
                        .addExtension("fps", String.valueOf(listener.room.videoEncoderConfig.frameRate))
                        .addExtension("bitRate", String.valueOf(listener.room.videoEncoderConfig.bitrate))
                        .addExtension("apiName", "joinChannel")
                        .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));
                break;
        }

    }

    /**
     * Target of the FpsMonitor callback; stores the reported value unchanged in the room's
     * audioLevel field.
     */
    private void setPercent(float percent) {
        listener.room.audioLevel = percent;
    }
}
