// Stand-in for the RTC engine (a native audio/video engine with its own signalling). There is no
// media device or server here: the engine joins channels in process. Engines that join the same
// channel id see each other - each is told of the others coming online and going offline (and of
// the tracks they publish), through its AliRtcEngineNotify - and the joining engine gets its join
// and leave results through its AliRtcEngineEventListener. Callbacks are posted to the main
// looper, as the engine's own callback thread would deliver them later. No audio or video is
// captured, played or sent; calls about media only record the setting.
package com.alivc.rtc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AliRtcEngineImpl extends AliRtcEngine {
    /** Returned by calls the engine refuses (not in a channel, already in one, bad arguments). */
    public static final int ERR_INVALID_STATE = -1;

    private static final Map<String, List<AliRtcEngineImpl>> CHANNELS = new HashMap<>();
    private static int h5CompatibleMode;

    private final Handler callbackHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String extras;

    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private AliRtcAudioVolumeObserver volumeObserver;
    private AliRtcTextureObserver textureObserver;

    private String channel;
    private String userId;
    private String displayName;
    private long joinTime;
    private AliRTCSdkClientRole clientRole = AliRTCSdkClientRole.AliRTCSdkInteractive;
    private boolean audioPublished = true;
    private boolean videoPublished = true;
    private boolean dualStreamPublished;
    private boolean screenSharePublished;
    private boolean micMuted;
    private boolean cameraMuted;
    private boolean previewing;
    private boolean speakerOn = true;
    private boolean audioOnly;
    private boolean cameraFront = true;
    private String accompanyPath;
    private AliRtcVideoCanvas localCanvas;
    private AliRtcVideoEncoderConfiguration videoEncoderConfiguration;
    private AliRtcScreenShareEncoderConfiguration screenShareEncoderConfiguration;
    private AliRtcVideoStreamType defaultStreamType = AliRtcVideoStreamType.AliRtcVideoStreamTypeHigh;
    private final Map<String, AliRtcVideoStreamType> streamTypes = new HashMap<>();
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new LinkedHashMap<>();

    public AliRtcEngineImpl(Context context, String extras) {
        this.context = context;
        this.extras = extras;
    }

    /**
     * Gives a fixed text instead of a version number of the engine, as the real engine's version
     * query would.
     */
    static String nativeGetSDKVersion() {
        return "in-process";
    }

    static int nativeSetH5CompatibleMode(int enable) {
        h5CompatibleMode = enable;
        return 0;
    }

    static int nativeGetH5CompatibleMode() {
        return h5CompatibleMode;
    }

    /**
     * Gives only "invalid state" or "error" followed by the code, not the real engine's
     * description of each error code.
     */
    static String nativeGetErrorDescription(int code) {
        return code == ERR_INVALID_STATE ? "invalid state" : "error " + code;
    }

    // ---------------------------------------------------------------- channel

    @Override
    public int joinChannel(AliRtcAuthInfo authinfo, String username) {
        // Only the channel id is checked here: appId, nonce, token, timestamp and gslb are never
        // read, so any non-empty channel id joins, where the real engine has the token checked by
        // its server before the join succeeds.
        if (authinfo == null || authinfo.channelId == null || authinfo.channelId.isEmpty()) {
            return ERR_INVALID_STATE;
        }
        final List<AliRtcEngineImpl> peers;
        synchronized (CHANNELS) {
            if (channel != null) {
                return ERR_INVALID_STATE;
            }
            channel = authinfo.channelId;
            userId = authinfo.userId;
            displayName = username;
            joinTime = System.currentTimeMillis();
            List<AliRtcEngineImpl> members = CHANNELS.get(channel);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channel, members);
            }
            peers = new ArrayList<>(members);
            members.add(this);
        }
        final String joined = channel;
        final String uid = userId;
        post(() -> {
            if (eventListener != null) {
                // The result is always 0 (success) and the elapsed time is close to zero, since no
                // server is contacted.
                eventListener.onJoinChannelResult(0, joined, uid, (int) (System.currentTimeMillis() - joinTime));
            }
        });
        for (AliRtcEngineImpl peer : peers) {
            peer.remoteOnline(this);
            remoteOnline(peer);
        }
        return 0;
    }

    @Override
    public int leaveChannel() {
        final List<AliRtcEngineImpl> peers;
        synchronized (CHANNELS) {
            if (channel == null) {
                return ERR_INVALID_STATE;
            }
            List<AliRtcEngineImpl> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            peers = new ArrayList<>(members);
            channel = null;
            remoteUsers.clear();
        }
        for (AliRtcEngineImpl peer : peers) {
            peer.remoteOffline(userId);
        }
        post(() -> {
            if (eventListener != null) {
                // The stats object is new and empty, where the real engine reports the figures of
                // the call just left.
                eventListener.onLeaveChannelResult(0, new AliRtcStats());
            }
        });
        return 0;
    }

    /** A user that joined this engine's channel: record it and tell the app. */
    private void remoteOnline(AliRtcEngineImpl peer) {
        final String uid = peer.userId;
        final AliRtcAudioTrack audio = peer.audioPublished && !peer.micMuted
                ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
        final AliRtcVideoTrack video = peer.publishedVideoTrack();
        synchronized (CHANNELS) {
            remoteUsers.put(uid, new AliRtcRemoteUserInfo(uid, peer.displayName));
        }
        post(() -> {
            if (engineNotify != null) {
                engineNotify.onRemoteUserOnLineNotify(uid, 0);
                engineNotify.onRemoteTrackAvailableNotify(uid, audio, video);
            }
        });
    }

    private void remoteOffline(final String uid) {
        synchronized (CHANNELS) {
            remoteUsers.remove(uid);
        }
        post(() -> {
            if (engineNotify != null) {
                engineNotify.onRemoteUserOffLineNotify(uid, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
            }
        });
    }

    private AliRtcVideoTrack publishedVideoTrack() {
        boolean camera = videoPublished && !cameraMuted && !audioOnly;
        if (camera && screenSharePublished) {
            return AliRtcVideoTrack.AliRtcVideoTrackBoth;
        } else if (camera) {
            return AliRtcVideoTrack.AliRtcVideoTrackCamera;
        } else if (screenSharePublished) {
            return AliRtcVideoTrack.AliRtcVideoTrackScreen;
        }
        return AliRtcVideoTrack.AliRtcVideoTrackNo;
    }

    /** Tells the other members of the channel that this engine's published tracks changed. */
    private void publishChanged() {
        List<AliRtcEngineImpl> peers;
        synchronized (CHANNELS) {
            if (channel == null) {
                return;
            }
            peers = new ArrayList<>(CHANNELS.get(channel));
        }
        final String uid = userId;
        final AliRtcAudioTrack audio = audioPublished && !micMuted
                ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
        final AliRtcVideoTrack video = publishedVideoTrack();
        for (final AliRtcEngineImpl peer : peers) {
            if (peer != this) {
                peer.post(() -> {
                    if (peer.engineNotify != null) {
                        peer.engineNotify.onRemoteTrackAvailableNotify(uid, audio, video);
                    }
                });
            }
        }
    }

    private void post(Runnable callback) {
        callbackHandler.post(callback);
    }

    @Override
    public void destroy() {
        if (channel != null) {
            leaveChannel();
        }
        eventListener = null;
        engineNotify = null;
        volumeObserver = null;
        textureObserver = null;
        synchronized (AliRtcEngineImpl.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    @Override
    public boolean isInCall() {
        return channel != null;
    }

    @Override
    public String[] getOnlineRemoteUsers() {
        synchronized (CHANNELS) {
            return remoteUsers.keySet().toArray(new String[0]);
        }
    }

    @Override
    public boolean isUserOnline(String userId) {
        synchronized (CHANNELS) {
            return remoteUsers.containsKey(userId);
        }
    }

    @Override
    public AliRtcRemoteUserInfo getUserInfo(String userId) {
        synchronized (CHANNELS) {
            return remoteUsers.get(userId);
        }
    }

    @Override
    public AliRtcConnectionStatus getCurrentConnectionStatus() {
        // Only these two states ever come back, and no onConnectionStatusChange, onConnectionLost
        // or reconnect callback is ever fired, unlike the real engine, whose connection can be
        // connecting, reconnecting or failed.
        return channel != null ? AliRtcConnectionStatus.AliRtcConnectionStatusConnected
                : AliRtcConnectionStatus.AliRtcConnectionStatusInit;
    }

    @Override
    public void setRtcEngineNotify(AliRtcEngineNotify rtcEngineNotify) {
        engineNotify = rtcEngineNotify;
    }

    @Override
    public void setRtcEngineEventListener(AliRtcEngineEventListener rtcEngineEventListener) {
        eventListener = rtcEngineEventListener;
    }

    @Override
    public int setClientRole(AliRTCSdkClientRole clientRole) {
        this.clientRole = clientRole;
        return 0;
    }

    @Override
    public AliRTCSdkClientRole getCurrentClientRole() {
        return clientRole;
    }

    // ---------------------------------------------------------------- publishing

    @Override
    public int publishLocalAudioStream(boolean enabled) {
        // Peers hear of the change through onRemoteTrackAvailableNotify, but this engine's own
        // listener never gets onAudioPublishStateChanged or onVideoPublishStateChanged, which the
        // real engine fires as publishing changes.
        audioPublished = enabled;
        publishChanged();
        return 0;
    }

    @Override
    public int publishLocalVideoStream(boolean enabled) {
        videoPublished = enabled;
        publishChanged();
        return 0;
    }

    @Override
    public int publishLocalDualStream(boolean enable) {
        // Only recorded: publishChanged is not called and publishedVideoTrack ignores this flag,
        // so peers are not told and onDualStreamPublishStateChanged never fires.
        dualStreamPublished = enable;
        return 0;
    }

    @Override
    public boolean isDualStreamPublished() {
        return dualStreamPublished;
    }

    @Override
    public boolean isLocalAudioStreamPublished() {
        return audioPublished;
    }

    @Override
    public boolean isLocalVideoStreamPublished() {
        return videoPublished;
    }

    @Override
    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode audioMode) {
        // audioMode is ignored; the one flag mutes the mic for every mode.
        micMuted = mute;
        publishChanged();
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        // The track argument is ignored: one flag mutes the camera whatever track is named, so the
        // screen share stays published.
        cameraMuted = mute;
        publishChanged();
        return 0;
    }

    @Override
    public int setAudioOnlyMode(boolean bEnable) {
        audioOnly = bEnable;
        return 0;
    }

    @Override
    public boolean isAudioOnly() {
        return audioOnly;
    }

    @Override
    public boolean isScreenSharePublished() {
        return screenSharePublished;
    }

    @Override
    public int startScreenShare() {
        screenSharePublished = true;
        publishChanged();
        return 0;
    }

    @Override
    public int startScreenShare(Intent screenShareIntent) {
        // The intent (and, below, the mode) is ignored: nothing captures the screen, and only the
        // published-track flag changes.
        return startScreenShare();
    }

    @Override
    public int startScreenShare(Intent screenShareIntent, AliRtcScreenShareMode mode) {
        return startScreenShare();
    }

    @Override
    public int stopScreenShare() {
        screenSharePublished = false;
        publishChanged();
        return 0;
    }

    @Override
    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
    }

    @Override
    public void setScreenShareEncoderConfiguration(AliRtcScreenShareEncoderConfiguration config) {
        screenShareEncoderConfiguration = config;
    }

    // ---------------------------------------------------------------- views and subscriptions

    @Override
    public SurfaceView createRenderSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    @Override
    public TextureView createRenderTextureView(Context context) {
        return new TextureView(context);
    }

    @Override
    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        localCanvas = canvas;
        return 0;
    }

    @Override
    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack inTrack) {
        synchronized (CHANNELS) {
            AliRtcRemoteUserInfo info = remoteUsers.get(uid);
            if (info == null) {
                return ERR_INVALID_STATE;
            }
            if (inTrack == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                info.screenCanvas = canvas;
            } else {
                info.cameraCanvas = canvas;
            }
        }
        return 0;
    }

    @Override
    public int subscribeRemoteVideoStream(String uid, AliRtcVideoTrack track, boolean subscribe) {
        // No stream is received; the call only reports whether uid is among the remote users this
        // engine knows, and subscribe is ignored.
        return isUserOnline(uid) ? 0 : ERR_INVALID_STATE;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(AliRtcVideoStreamType streamType) {
        defaultStreamType = streamType;
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, AliRtcVideoStreamType streamType) {
        streamTypes.put(uid, streamType);
        return 0;
    }

    @Override
    public int startPreview() {
        previewing = true;
        return 0;
    }

    @Override
    public int stopPreview() {
        previewing = false;
        return 0;
    }

    @Override
    public int switchCamera() {
        cameraFront = !cameraFront;
        return 0;
    }

    @Override
    public AliRtcCameraDirection getCurrentCameraDirection() {
        return cameraFront ? AliRtcCameraDirection.CAMERA_FRONT : AliRtcCameraDirection.CAMERA_REAR;
    }

    @Override
    public boolean isCameraOn() {
        return previewing && !cameraMuted;
    }

    // ---------------------------------------------------------------- audio

    @Override
    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public int startAudioAccompany(String filePath, boolean isLocalPlay, boolean isPublish, int playCycles) {
        if (filePath == null) {
            return ERR_INVALID_STATE;
        }
        accompanyPath = filePath;
        return 0;
    }

    @Override
    public int stopAudioAccompany() {
        accompanyPath = null;
        return 0;
    }

    @Override
    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver observer) {
        // The observer is kept but never called, as no volume is measured, where the real engine
        // reports volumes to it.
        volumeObserver = observer;
    }

    @Override
    public void unRegisterAudioVolumeObserver() {
        volumeObserver = null;
    }

    @Override
    public void registerLocalVideoTextureObserver(AliRtcTextureObserver observer) {
        // Kept but never called, since no local video frame or texture is produced.
        textureObserver = observer;
    }

    @Override
    public void unRegisterLocalVideoTextureObserver() {
        textureObserver = null;
    }

    // ---------------------------------------------------------------- the rest: no device, nothing to do

    @Override
    public AliRtcEngine createChannel(String extras) { return null; }

    @Override
    public void destroyChannel() {}

    @Override
    public int refreshAuthInfo(AliRtcAuthInfo authinfo) { return 0; }

    @Override
    public int setChannelProfile(AliRTCSdkChannelProfile channelProfile) { return 0; }

    @Override
    public int subscribeAllRemoteAudioStreams(boolean bSub) { return 0; }

    @Override
    public int subscribeRemoteAudioStream(String uid, boolean bSub) { return 0; }

    @Override
    public int subscribeAllRemoteVideoStreams(boolean subscribe) { return 0; }

    @Override
    public int setDefaultSubscribeAllRemoteAudioStreams(boolean bSub) { return 0; }

    @Override
    public int setDefaultSubscribeAllRemoteVideoStreams(boolean bSub) { return 0; }

    @Override
    public void stopRecord() {}

    @Override
    public int muteAllRemoteAudioPlaying(boolean mute) { return 0; }

    @Override
    public int enableEncryption(boolean enable) { return 0; }

    @Override
    public int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration config) { return 0; }

    @Override
    public int setParameter(String jsonStr) { return 0; }

    @Override
    public int updatePublishLiveStream(String url, AliRtcLiveTranscodingParam liveTranscoding) { return 0; }

    @Override
    public int startPublishLiveStream(String url, AliRtcLiveTranscodingParam liveTranscoding) { return 0; }

    @Override
    public void startLiveStreaming(AliRtcAuthInfo authInfo) {}

    @Override
    public int stopPublishLiveStream(String url) { return 0; }

    @Override
    public int stopLiveStreaming() { return 0; }

    @Override
    public AliRtcLiveTranscodingState getPublishLiveStreamState(String url) { return null; }

    /**
     * Reports success but the engine stays in its current channel and authinfo is ignored; the
     * real engine moves to the channel authinfo names.
     */
    @Override
    public int switchChannel(AliRtcAuthInfo authinfo) { return 0; }

    @Override
    public boolean getVideoRenderData(String uid, AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample) { return false; }

    @Override
    public boolean getVideoCaptureData(AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample) { return false; }

    @Override
    public boolean getVideoPreEncoderData(AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample) { return false; }

    @Override
    public int setMixedWithMic(boolean isMixed) { return 0; }

    @Override
    public boolean isCameraFocusPointSupported() { return false; }

    @Override
    public int setCameraFocusPoint(float x, float y) { return 0; }

    @Override
    public boolean isCameraExposurePointSupported() { return false; }

    @Override
    public int setCameraExposurePoint(float x, float y) { return 0; }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() { return false; }

    @Override
    public boolean setCameraAutoFocusFaceModeEnabled(boolean enabled) { return false; }

    @Override
    public int setBeautyEffect(boolean enable, AliRtcBeautyConfig rtcBeautyConfig) { return 0; }

    @Override
    public boolean isBeautifierEnabled() { return false; }

    @Override
    public boolean isBeautifierAvailable() { return false; }

    @Override
    public long getBeautyEngine() { return 0; }

    @Override
    public int enableBackgroundBlur(boolean bEnable, int nLevel) { return 0; }

    @Override
    public int enableBackgroundExchange(boolean enable, String imgPath, AliRtcBokehScaleModel bokehScaleModel) { return 0; }

    @Override
    public int addVideoWatermark(AliRtcVideoTrack track, String imgPath, AliRtcWatermarkConfig watermarkConfig) { return 0; }

    @Override
    public int clearVideoWatermark(AliRtcVideoTrack track) { return 0; }

    @Override
    public int enablePlugin(String pluginName, String pluginPath, int operationType, int type, byte[] reserve) { return 0; }

    @Override
    public int removePlugin(int operationType) { return 0; }

    @Override
    public int setPluginOption(int operationType, int key, byte[] value) { return 0; }

    @Override
    public int getPluginOption(int operationType, int key, byte[] value) { return 0; }

    @Override
    public void registerVideoSampleObserver(AliRtcVideoObserver videoSampleObserver) {}

    @Override
    public void unRegisterVideoSampleObserver() {}

    @Override
    public int muteRemoteAudioPlaying(String uid, boolean mute) { return 0; }

    @Override
    public int setLiveStreamingViewConfig(AliRtcVideoCanvas canvas, String uid) { return 0; }

    @Override
    public int setPublishImage(String imgPath) { return 0; }

    @Override
    public int setRecordingVolume(int volume) { return 0; }

    @Override
    public int setPlayoutVolume(int volume) { return 0; }

    @Override
    public int getExternalAudioVolume() { return 0; }

    @Override
    public int setExternalAudioVolume(int volume) { return 0; }

    @Override
    public int enableEarBack(boolean enable) { return 0; }

    @Override
    public int setEarBackVolume(int volume) { return 0; }

    @Override
    public int enableLocalVideo(boolean enable) { return 0; }

    @Override
    public int snapshotVideo(String filePath, AliRtcVideoTrack track) { return 0; }

    /**
     * Always fails and writes no file, where the real engine starts recording to filePath.
     */
    @Override
    public boolean startRecord(AliRtcRecordType recordType, AliRtcRecordFormat recordFormat, String filePath, AliRtcRecordAudioConfig audioConfig, AliRtcRecordVideoConfig videoConfig) { return false; }

    @Override
    public void postFeedback(String uid, String channelId, String description, AliRtcFeedbackType type, long timestamp) {}

    @Override
    public int playAudioEffect(int soundId, String filePath, int cycles, boolean publish) { return 0; }

    @Override
    public int stopAudioEffect(int soundId) { return 0; }

    @Override
    public int preloadAudioEffect(int soundId, String filePath) { return 0; }

    @Override
    public int unloadAudioEffect(int soundId) { return 0; }

    @Override
    public int pauseAudioEffect(int soundId) { return 0; }

    @Override
    public int resumeAudioEffect(int soundId) { return 0; }

    @Override
    public int pauseAllAudioEffects() { return 0; }

    @Override
    public int resumeAllAudioEffects() { return 0; }

    @Override
    public int stopAllAudioEffects() { return 0; }

    @Override
    public int getAudioEffectPlayoutVolume(int soundId) { return 0; }

    @Override
    public int getAudioEffectPublishVolume(int soundId) { return 0; }

    @Override
    public int setAudioEffectPlayoutVolume(int soundId, int volume) { return 0; }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) { return 0; }

    @Override
    public int setAudioEffectPublishVolume(int soundId, int volume) { return 0; }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) { return 0; }

    @Override
    public int setAudioEffectPitchValue(double value) { return 0; }

    @Override
    public int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType paramType, float val) { return 0; }

    @Override
    public int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode) { return 0; }

    @Override
    public int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode) { return 0; }

    @Override
    public void setUsbDeviceEvent(AliRtcUsbDeviceEvent usbDeviceEvent) {}

    @Override
    public AliRtcUsbDeviceEvent getUsbDeviceEvent() { return null; }

    @Override
    public void showDebugView(ViewGroup containerView, int showType, String userId) {}

    @Override
    public int uplinkChannelMessage(String type, String message) { return 0; }

    @Override
    public int respondMessageNotification(String type, String receiverID, String response) { return 0; }

    @Override
    public int startChannelRelay(AliRtcChannelRelayConfiguration config) { return 0; }

    @Override
    public int updateChannelRelay(AliRtcChannelRelayConfiguration config) { return 0; }

    @Override
    public int stopChannelRelay() { return 0; }

    @Override
    public int setAudioRouteDevice(AliRtcAudioRouteType device) { return 0; }

    /**
     * Always empty and the current route is null, where the real engine lists the speaker,
     * earpiece or headset routes it can use.
     */
    @Override
    public Set<AliRtcAudioRouteType> getAudioRouteDevices() { return EnumSet.noneOf(AliRtcAudioRouteType.class); }

    @Override
    public AliRtcAudioRouteType getCurrentAudioRouteDevice() { return null; }

    @Override
    public int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) { return 0; }

    @Override
    public int startAudioCapture() { return 0; }

    @Override
    public int startAudioCapture(boolean isExternalPcmCapture) { return 0; }

    @Override
    public int stopAudioCapture() { return 0; }

    @Override
    public int startAudioPlayer() { return 0; }

    @Override
    public int stopAudioPlayer() { return 0; }

    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate, int numChannels) { return 0; }

    @Override
    public int setExteranlAudioRender(boolean enable, int sampleRate, int numChannels) { return 0; }

    @Override
    public void registerAudioObserver(AliRtcAudioType type, AliRtcAudioObserver audioObserver) {}

    @Override
    public void unRegisterAudioObserver(AliRtcAudioType type) {}

    @Override
    public int pushExternalAudioFrameRawData(byte[] data, int sampleRate, long timestamp) { return 0; }

    @Override
    public int pushExternalAudioRenderRawData(byte[] data, int sampleLength, int sampleRate, int numChannels, long timestamp) { return 0; }

    @Override
    public int muteAllRemoteVideoRendering(boolean mute) { return 0; }

    @Override
    public boolean isUsbDeviceDetected() { return false; }

    @Override
    public void setExternalVideoSource(boolean value, boolean usePixelBuffer, AliRtcVideoTrack track, AliRtcRenderMode mode) {}

    @Override
    public int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack track) { return 0; }

    @Override
    public int pauseAudioAccompany() { return 0; }

    @Override
    public int resumeAudioAccompany() { return 0; }

    @Override
    public int setAudioAccompanyVolume(int volume) { return 0; }

    @Override
    public int getAudioAccompanyPlayoutVolume() { return 0; }

    @Override
    public int getAudioAccompanyPublishVolume() { return 0; }

    @Override
    public int getAudioAccompanyDuration() { return 0; }

    @Override
    public int getAudioAccompanyCurrentPosition() { return 0; }

    @Override
    public int setAudioAccompanyPosition(int position) { return 0; }

    @Override
    public int setAudioAccompanyPlayoutVolume(int volume) { return 0; }

    @Override
    public int setAudioAccompanyPublishVolume(int volume) { return 0; }

    @Override
    public int setCameraZoom(float zoom) { return 0; }

    @Override
    public int setCameraFlash(boolean flash) { return 0; }

    @Override
    public int setPublishVideoStreamAttribute(AliRtcVideoTrack track, byte[] attributes) { return 0; }

    @Override
    public int enableAudioVolumeIndication(int tm, int smooth, int reportVad) { return 0; }

    @Override
    public int enableAudioDTX(boolean enable) { return 0; }

    @Override
    public int enableAudioAMD(boolean enable) { return 0; }

    @Override
    public void setSubscribeAudioSampleRate(AliRtcAudioSampleRate sampleRate) {}

    @Override
    public void setSubscribeAudioNumChannel(AliRtcAudioNumChannel numChannel) {}

    @Override
    public int setRemoteAudioVolume(String uid, int volume) { return 0; }

    @Override
    public int requestAudioFocus() { return 0; }

    @Override
    public int abandonAudioFocus() { return 0; }

    @Override
    public int setAudioShareVolume(int volume) { return 0; }

    @Override
    public int startIntelligentDenoise() { return 0; }

    @Override
    public void stopIntelligentDenoise() {}

    @Override
    public int sendMediaExtensionMsg(byte[] data, int repeatCount) { return 0; }

    @Override
    public int enableMusicMode(boolean musicMode) { return 0; }

    @Override
    public int startNetworkQualityProbeTest() { return 0; }

    @Override
    public int stopNetworkQualityProbeTest() { return 0; }
}
