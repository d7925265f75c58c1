/*
 * Drives an AliRtcEngine for one room, adding video preview, camera, mirror, beauty and
 * screen-share controls, remote display updates and statistics reporting to the audio room base.
 * Setup goes through initEngine, which sizes the video encoder from cached config or from
 * defaults. joinChannel then hands the callback objects to the engine and copies the encoder sizes
 * into the shared stats. Most control methods call the engine and then report to the optional
 * RtcStateListener: a return code of 0 calls initialize, and any other code calls setConfig with
 * an engine error. Camera on/off timing lives in two fields shared by onSubscribeResult and
 * leaveChannel, and reportMeetingStats reposts itself on mainHandler until leaveChannel clears
 * that handler.
 */
package com.briretec.rtc.core.rtc.room;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.media.perf.CpuUsageMonitor;
import com.briretec.media.perf.FpsMonitor;
import com.briretec.media.perf.MemoryMonitor;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.briretec.rtccore.config.RtcConfigInfo;
import com.briretec.rtccore.constant.AHRtcErrorCode;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.RtcEngineStateMachine;
import com.briretec.rtccore.engine.StateChangeListener;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;
import com.briretec.rtccore.listener.RtcStats;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AliRtcRoomEngine extends AHRtcAudioRoom implements StateChangeListener {

    /**
     * Connection statistics read by the stats listener and by reportMeetingStats. joinChannel puts
     * the SDK version string in roomId, and puts the camera and screen-share encoder sizes in
     * localSize and remoteSize.
     */
    protected RtcStats.ConnectionStats stats = new RtcStats.ConnectionStats();
    /**
     * Built with this room so engine callbacks can reach it; joinChannel registers both objects
     * with the engine.
     */
    protected AliRtcEngineNotify engineNotify = new RtcNotifyListener(this);
    protected AliRtcEngineEventListener eventListener = new RoomEngineListener(this);

    public static final String[] statKeys = {"Width", "Height", "FPS", "LossRate"};

    private RtcStats statsListener;

    float audioLevel;
    /**
     * Canvas for the local camera preview. bindLocalView creates it lazily and sets it back to
     * null when given a null view.
     */
    AliRtcEngine.AliRtcVideoCanvas localCanvas;
    String networkState = "AliRtcNetworkUnknow";

    volatile boolean previewActive;
    volatile AliRtcEngine.AliRtcConnectionStatus connectionStatus;

    /**
     * 摄像头开启时长（秒）
     */
    private long cameraOffDuration = 0;

    /**
     * 摄像头开启时间
     */
    private long cameraOffTime = 0;

    public AliRtcRoomEngine(Context context, RtcEngineStateMachine stateMachine, AHRtcRoomInfo roomInfo) {
        super(context, stateMachine, roomInfo);
    }

    public AliRtcRoomEngine(Context context, RtcEngineStateMachine stateMachine, String roomId, String bizType) {
        super(context, stateMachine, roomId, bizType);
    }

    /**
     * Returns the existing entry for userId. On the first lookup for an id it inserts a new user
     * with video and audio enabled, so later calls with that id return the same object.
     */
    AHRtcChatUser getOrCreateUser(String userId) {
        AHRtcChatUser chatUser = chatUsers.get(userId);
        if (chatUser == null) {
            MediaLog.warn(TAG, "RtcEngine|createIfAbsent|new user: " + userId);
            chatUser = new AHRtcChatUser(userId);
            chatUser.isVideoEnable = true;
            chatUser.isAudioEnable = true;
            chatUsers.put(userId, chatUser);
        }
        return chatUser;
    }

    /**
     * Returns the first key in chatUsers iteration order, or null when there are no users. Which
     * user comes first depends on the map's ordering.
     */
    private String initRoomInfo() {
        String uId = null;
        Set<String> keys = chatUsers.keySet();
        if (!keys.isEmpty()) {
            uId = keys.iterator().next();
        }
        return uId;
    }

    public void setStatsListener(RtcStats statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Posts the report to the main thread. statsListener is read when the post runs, so a listener
     * cleared before then receives nothing.
     */
    protected void scheduleStats() {
        runOnMainThread(() -> reportStats());
    }

    private void reportStats() {
        if (statsListener != null) {
            statsListener.reportStats(stats);
        }
    }

    /**
     * The engine is set up before super.joinChannel, so the event listener, the notify callback
     * and the volume observer are already in place when joining starts.
     */
    @Override
    protected void joinChannel() {
        if (engine != null) {
            engine.publishLocalVideoStream(true);
            engine.setRtcEngineEventListener(this.eventListener);
            engine.setRtcEngineNotify(this.engineNotify);
            // Unregistering first drops any volume observer left from an earlier join before this
            // room's observer is registered.
            engine.unRegisterAudioVolumeObserver();
            engine.registerAudioVolumeObserver(this.volumeObserver);

            // Copies the encoder dimensions chosen in initEngine, so reports show the configured
            // camera and screen-share resolutions.
            stats.roomId = AliRtcEngine.getSdkVersion();
            stats.localSize.width = videoEncoderConfig.dimensions.width;
            stats.localSize.height = videoEncoderConfig.dimensions.height;
            stats.remoteSize.width = screenShareEncoderConfig.dimensions.width;
            stats.remoteSize.height = screenShareEncoderConfig.dimensions.height;
        }
        super.joinChannel();
    }

    @Override
    public void onUserConfig(Map<String, String> extras, RtcStateListener listener) {
        super.onUserConfig(extras, listener);
    }

    /**
     * The base dispatch always runs first. A refuse event then becomes NOTICE_RING_REFUSED and a
     * cancel event becomes NOTICE_RING_CANCELED on the state machine, and other events go only to
     * the base.
     */
    @Override
    public void dispatchEvent(RtcEventInfo event) {
        super.dispatchEvent(event);
        if (AHRtcEventEnum.refuse == event.event) {
            stateMachine.handleOperation(AHRtcBizOperation.NOTICE_RING_REFUSED);
        } else if (AHRtcEventEnum.cancel == event.event) {
            stateMachine.handleOperation(AHRtcBizOperation.NOTICE_RING_CANCELED);
        }
    }

    @Override
    public void onStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState, AHRtcBizOperation operation) {
        super.onStateChanged(oldState, newState, operation);
        // Entering any of these five states stops the ring. The check after the switch also stops
        // it when the call leaves STATE_ON_CALLING.
        switch (newState) {
            case STATE_MEETING:
            case STATE_JOINED:
            case STATE_LEAVED_ROOM:
            case STATE_CLOSED_ROOM:
            case STATE_DECLINED:
                stopRing();
                break;
        }
        // 离开呼叫中状态，停止响铃
        if (oldState == AHRtcEngineState.STATE_ON_CALLING) {
            stopRing();
        }
    }

    /**
     * Runs after the base setup. The upload width, height, frame rate and bitrate come from the
     * cached config when it exists; otherwise it falls back to 480x640 at 20 fps with bitrate 512,
     * and the chosen values go to the engine.
     */
    @Override
    protected void initEngine() {
        super.initEngine();
        RtcConfigInfo rtcConfig = AHRtcConfigHelper.getInstance().getCachedConfig();
        if (null != rtcConfig) {
            videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(rtcConfig.getRtcVideoQualityConfig().getStreamUploadWidth(),
                    rtcConfig.getRtcVideoQualityConfig().getStreamUploadHeight());
            videoEncoderConfig.frameRate = rtcConfig.getRtcVideoQualityConfig().getStreamUploadFrameRate();
            videoEncoderConfig.bitrate = rtcConfig.getRtcVideoQualityConfig().getStreamUploadBitRate();
        } else {
            videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 640);
            videoEncoderConfig.frameRate = 20;
            videoEncoderConfig.bitrate = 512;
        }
        engine.setVideoEncoderConfiguration(videoEncoderConfig);
    }

    /**
     * Starts the camera preview and returns the engine code. A code of 0 dispatches
     * PREVIEW_SUCCESS and any other code dispatches PREVIEW_FAIL, so listeners get exactly one of
     * the two events.
     */
    @Override
    public int getDefaultIndex() {
        MediaLog.warn(TAG, "startPreview");
        int ret = engine.startPreview();
        MediaLog.warn(TAG, "startPreview|" + ret);
        if (ret == 0) {
            dispatchEvent(new RtcEventInfo(AHRtcEventEnum.PREVIEW_SUCCESS));
        } else {
            dispatchEvent(new RtcEventInfo(AHRtcEventEnum.PREVIEW_FAIL));
        }
        return ret;
    }

    /**
     * Calls engine.switchCamera, which takes no argument; usingBack is only logged. The listener
     * may be null, and then no result is reported.
     */
    public void onPublishResult(boolean usingBack, RtcStateListener listener) {
        MediaLog.warn(TAG, "configSwitchCamera|" + usingBack);
        int ret = engine.switchCamera();
        if (ret == 0) {
            if (null != listener) {
                listener.initialize();
            }
        } else {
            if (null != listener) {
                listener.setConfig(new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR));
            }
        }
    }

    /**
     * Mutes the camera track when disabled is true and unmutes it otherwise. The local user's
     * flag, the camera timing and the monitoring log change only when the engine returns 0.
     */
    public void onSubscribeResult(boolean disabled, RtcStateListener listener) {
        MediaLog.warn(TAG, "configCamera|" + disabled);
        int ret = engine.muteLocalCamera(disabled, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        if (ret == 0) {
            if (null != localUser) {
                localUser.isVideoMuted = disabled;
                onUserVideoChanged(localUser);
            }

            // Turning the camera on resets the duration and stamps the start time. The next
            // turn-off converts the elapsed time to whole seconds and clears the stamp, so a
            // second turn-off keeps that value. Example: on at 10,000 ms and off at 73,500 ms
            // gives 63,500 / 1000 = 63.
            if (!disabled) {
                cameraOffDuration = 0;
                cameraOffTime = System.currentTimeMillis();
            } else {
                if (cameraOffDuration == 0 && cameraOffTime != 0) {
                    cameraOffDuration = (System.currentTimeMillis() - cameraOffTime) / 1000;
                    cameraOffTime = 0;
                }
            }

            // 上报摄像头开关状态
            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "cameraStatusChanged")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("runningDuration", String.valueOf(cameraOffDuration))
                    .addExtension("status", disabled ? "off" : ""));

            if (null != listener) {
                listener.initialize();
            }
        } else {
            if (null != listener) {
                listener.setConfig(new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR));
            }
        }
    }


    /**
     * Starts or stops publishing local camera video and returns the engine code. Only on success
     * does localUser.isVideoEnable take the new value and observers get notified.
     */
    @Override
    public int getStreamType(boolean forcePublish) {
        MediaLog.warn(TAG, "configPubBigVideoStream|" + forcePublish);
        int ret = engine.publishLocalVideoStream(forcePublish);
        if (ret == 0) {
            if (null != localUser) {
                localUser.isVideoEnable = forcePublish;
                onUserVideoChanged(localUser);
            }
        }
        return ret;
    }

    /**
     * Dereferences localCanvas, so bindLocalView must have been called with a non-null view first.
     * The mirror mode is then reapplied to the camera track through setLocalViewConfig.
     */
    public void onUnpublishResult(boolean mirror, RtcStateListener listener) {
        MediaLog.warn(TAG, "configMirrorMode|" + mirror);
        localCanvas.mirrorMode = mirror ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled
                : AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
        int ret = engine.setLocalViewConfig(localCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        if (ret == 0) {
            if (null != listener) {
                listener.initialize();
            }
        } else {
            if (null != listener) {
                listener.setConfig(new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR));
            }
        }
    }

    /**
     * Always turns the beauty effect on, and the listener receives the engine result.
     */
    @Override
    public void onVolumeChanged(float grindConfig, float whiteConfig, RtcStateListener listener) {
        MediaLog.warn(TAG, "configBeautyLevel|" + grindConfig + "|" + whiteConfig);
        AliRtcEngine.AliRtcBeautyConfig beautyConfig = new AliRtcEngine.AliRtcBeautyConfig();
        // whiteConfig fills smoothnessLevel and grindConfig fills whiteningLevel, as these two
        // lines assign them.
        beautyConfig.smoothnessLevel = whiteConfig;
        beautyConfig.whiteningLevel = grindConfig;
        int ret = engine.setBeautyEffect(true, beautyConfig);
        if (ret == 0) {
            if (null != listener) {
                listener.initialize();
            }
        } else {
            if (null != listener) {
                listener.setConfig(new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR));
            }
        }
    }

    /**
     * A null view releases the local canvas without calling the engine. Binding the view that is
     * already bound returns early. Any other view gets the clip-mode canvas created once, is
     * applied to the camera track and is stored on the local user.
     */
    public void bindLocalView(AHRtcSurfaceView surfaceView) {
        MediaLog.warn(TAG, "bindLocalView");
        if (surfaceView == null) {
            MediaLog.error(TAG, "bindLocalView|wrapper null");
            if (null != localCanvas) {
                if (null != localCanvas.view) {
                    localCanvas.view = null;
                }
                localCanvas = null;
            }
        } else {
            if (null != localCanvas && localCanvas.view == surfaceView) {
                MediaLog.error(TAG, "bindLocalView|the same view, return.");
                return;
            } else {
                if (localCanvas == null) {
                    localCanvas = new AliRtcEngine.AliRtcVideoCanvas();
                    localCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
                }
            }
            localCanvas.view = surfaceView;//预览控件
            engine.setLocalViewConfig(localCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            if (localUser != null) {
                localUser.cameraSurface = surfaceView;
            }
        }
    }

    /**
     * Stops the preview and returns the engine code; unlike getDefaultIndex, it dispatches no
     * event.
     */
    @Override
    public int dispatchUsersUpdated() {
        MediaLog.warn(TAG, "stopPreview");
        int ret = engine.stopPreview();
        MediaLog.warn(TAG, "stopPreview|" + ret);
        return ret;
    }

    /**
     * Returns the engine's in-call flag; the log line only records the current app user id.
     */
    public boolean isInCall() {
        boolean ret = engine.isInCall();
        MediaLog.error(TAG, "" + AppInfoHelper.getUserId());
        return ret;
    }

    /**
     * A null uid is logged and ignored. Otherwise the display update runs on the main thread
     * through RemoteDisplayUpdater with the given tracks.
     */
    void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack audioTrack,
                                     final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        MediaLog.warn(TAG, "updateRemoteDisplay|" + uid + "|" + audioTrack + "|" + videoTrack);
        if (uid == null) {
            MediaLog.error(TAG, "updateRemoteDisplay uid = null");
            return;
        }
        runOnMainThread(new RemoteDisplayUpdater(this, uid, videoTrack, audioTrack));
    }


    /**
     * Reuses the canvas when it already has a view. A null canvas, or one with a null view, is
     * replaced by a new clip-mode canvas holding a fresh AHRtcSurfaceView rather than filled in.
     */
    AliRtcEngine.AliRtcVideoCanvas createVideoCanvas(AliRtcEngine.AliRtcVideoCanvas canvas) {
        if (null == canvas || null == canvas.view) {
            canvas = new AliRtcEngine.AliRtcVideoCanvas();
            canvas.view = new AHRtcSurfaceView(context);
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        }
        return canvas;
    }

    /**
     * Pushes the current user list at once, so a newly set listener does not have to wait for the
     * next change.
     */
    @Override
    public void setRemoteUserListener(RemoteUserListener remoteUserListener) {
        super.setRemoteUserListener(remoteUserListener);
        notifyUsersUpdated();
    }

    /**
     * Replays the room state to a new listener: the last state-history entry is passed as the old
     * state and the machine's current state as the new one.
     */
    @Override
    public void addRoomListener(RoomEventListener listener) {
        super.addRoomListener(listener);
        if (listener != null) {
            // 立即通知 listener 最新的状态
            List<AHRtcEngineState> states = stateMachine.getStateHistory();
            // With an empty history, the listener gets no initial state.
            if (states.size() > 0) {
                listener.onRoomStateChanged(states.get(states.size() - 1), stateMachine.getState());
            }
        }
    }

    /**
     * Screen capture starts only when the engine is not already publishing; AHScreenShareHelper
     * then takes the listener. If sharing is already published, the listener's initialize is
     * called directly.
     */
    public void toggleScreenShare(boolean screenShare, RtcStateListener listener) {
        MediaLog.warn(TAG, "" + screenShare);
        if (screenShare) {
            if (!engine.isScreenSharePublished()) {
                MediaLog.warn(TAG, "toggleScreenShare|isScreenSharePublished: false");
                AHScreenShareHelper.startScreenCapture(context, engine, listener);
            } else {
                if (null != listener) {
                    listener.initialize();
                }
            }
        } else {
            // ret stays 0 when nothing is being shared, so stopping an inactive share reports
            // success. A nonzero stop result calls setConfig with null.
            int ret = 0;
            if (engine.isScreenSharePublished()) {
                MediaLog.warn(TAG, "toggleScreenShare|isScreenSharePublished: true");
                ret = engine.stopScreenShare();
            }
            if (null != listener) {
                if (ret == 0) {
                    listener.initialize();
                } else {
                    listener.setConfig(null);
                }
            }
        }
    }

    /**
     * A null engine makes this a no-op, and the same holds for unregistering.
     */
    public void registerTextureObserver(AliRtcEngine.AliRtcTextureObserver textureObserver) {
        if (null != engine) {
            engine.registerLocalVideoTextureObserver(textureObserver);
        }
    }

    public void unregisterTextureObserver() {
        if (null != engine) {
            engine.unRegisterLocalVideoTextureObserver();
        }
    }

    /**
     * The local user's own id is refused with -2, and stats are left untouched. For any other id,
     * the subscription flag is recorded in that peer's stats before the base applies it.
     */
    @Override
    public int configSubVideo(String userId, boolean videoSubscribe) {
        if (userId.equals(AppInfoHelper.getUserId())) {
            MediaLog.warn(TAG, "configSubVideo",
                    "sub: " + videoSubscribe,
                    "can't config self: " + userId);
            return -2;
        }
        stats.getOrCreatePeer(userId).videoSubscribed = videoSubscribe;
        return super.configSubVideo(userId, videoSubscribe);
    }

    /**
     * Sets the remote screen-share canvas to 90 degrees for landscape and 0 otherwise. The view
     * config is reapplied only when the mode actually changes, and a missing user or canvas is
     * just logged.
     */
    public void switchScreenRotation(String userId, boolean isLandscape) {
        MediaLog.warn(TAG, "switchScreenRotationMode", "uid:" + userId, "landscape:" + isLandscape);
        AliRtcRemoteUserInfo info = engine.getUserInfo(userId);
        if (info != null) {
            AliRtcEngine.AliRtcVideoCanvas canvas = info.getScreenCanvas();
            if (canvas != null) {
                if (isLandscape) {
                    if (canvas.rotationMode != AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_90) {
                        canvas.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_90;
                        engine.setRemoteViewConfig(canvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    }
                } else {
                    if (canvas.rotationMode != AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0) {
                        canvas.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0;
                        engine.setRemoteViewConfig(canvas, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                    }
                }
            } else {
                MediaLog.warn(TAG, "screen canvas is null");
            }
        } else {
            MediaLog.warn(TAG, "can not find user info: " + userId);
        }
    }

    @Override
    protected void leaveChannel() {
        super.leaveChannel();

        // 结束上报摄像头开关状态
        if (cameraOffDuration == 0 && cameraOffTime != 0) {
            cameraOffDuration = (System.currentTimeMillis() - cameraOffTime) / 1000;
            cameraOffTime = 0;

            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "cameraStatusChanged")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("runningDuration", String.valueOf(cameraOffDuration))
                    .addExtension("status", "off"));
        }

        // 停止fps监控
        FpsMonitor.getInstance().stop();
        // After stopping the FPS monitor, its callback is dropped so that monitor no longer calls
        // back into this room.
        FpsMonitor.getInstance().setCallback(null);

        // 停止Monitor定时任务
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads localUser without a null check, so a local user must exist. cameraStatus is "off" when
     * the camera is muted and enabled, "disable" when it is muted and not enabled, and empty when
     * it is not muted.
     */
    public void reportMeetingStats() {
        String CLOSE = "off";
        String cameraStatus = localUser.isVideoMuted ? (localUser.isVideoEnable ? CLOSE : "disable") : "";
        String micStatus = localUser.isAudioMuted ? (localUser.isAudioEnable ? "" : "") : "";
        AHMLog log = new AHMLog("AHMEDIA", "doctor_edu", "meetingStats")
                .addExtension("roomId", roomInfo.roomId)
                .addExtension("userId", roomInfo.userId)
                .addExtension("upNetQuality", stats.upQuality)
                .addExtension("downNetQuality", stats.downQuality)
                .addExtension("cpuUsage", String.valueOf(CpuUsageMonitor.getInstance().getCpuUsage()))
                .addExtension("memoryUsage", String.valueOf(MemoryMonitor.getInstance().getMemoryUsageRatio()))
                .addExtension("screenFPS", "")
                .addExtension("cameraStatus", cameraStatus)
                .addExtension("micStatus", micStatus)
                .addExtension("screenShareStatus", localUser.isShareScreen ? "" : CLOSE)
                .addExtension("sdkVersion", stats.roomId)
                .addExtension("cameraStream", JSONObject.toJSONString(stats.localSize))
                .addExtension("screenStream", JSONObject.toJSONString(stats.remoteSize))
                .addExtension("audioStream", JSONObject.toJSONString(stats.audioStats))
                .addExtension("remoteStreams", JSONObject.toJSONString(stats.peers.values()));
        // A CPU reading of 0 also raises a cpuError alarm alongside the regular stats log.
        if (CpuUsageMonitor.getInstance().getCpuUsage() == 0) {
            AHMonitor.commitFail(new AHMAlarm("", "cpuError")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("", bizType)
                    .addExtension("cpuUsage", String.valueOf(CpuUsageMonitor.getInstance().getCpuUsage())));
        }
        AHMonitor.log(log);
        // Reposts itself every 5000 ms until leaveChannel removes all mainHandler callbacks. Each
        // direct call starts one more repeating chain.
        mainHandler.postDelayed(this::reportMeetingStats, 5000L);
    }
}
