/*
 * Declares the public face of an audio/video session engine: many enums and plain data holders
 * that map Java values to integer codes, observer types with overridable defaults, abstract engine
 * operations, and static entry points. Integer codes coming back as plain ints are turned into
 * enums by getByValue, fromNativeIndex and similar lookups, and each lookup has its own fallback
 * for unknown input. The static getInstance methods load native libraries through
 * AlivcDynamicSoLoad, replay the stored H5 mode, and create one shared AliRtcEngineImpl kept in
 * mInstance. The H5-mode, error-text and version helpers call native code only once
 * AlivcDynamicSoLoad.isDuplicateLoadLibrary is true; before that they answer from Java-side
 * fields.
 */
package com.alivc.rtc;

import android.content.Context;
import android.content.Intent;
import android.opengl.EGLContext;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alivc.rtc.dynamicload.AlivcDynamicSoLoad;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.webrtc.utils.AlivcLog;

/**
 * Abstract, so the language forbids direct construction; callers get an engine from getInstance,
 * and the static fields below are shared by every caller in the process.
 */
public abstract class AliRtcEngine {

    /**
     * The single shared engine, built lazily by getInstance under a lock on AliRtcEngineImpl.class
     * and handed to every later caller. It stays null until a getInstance call succeeds in loading
     * the native library. It is package-visible, so other classes in com.alivc.rtc can read it
     * directly.
     */
    static AliRtcEngineImpl mInstance = null;
    private static final String TAG = "AliRtcEngine";

    /**
     * Holds the context from the getInstance call that reached the locked block, but only weakly,
     * so this class by itself does not stop that context from being garbage collected. Each call
     * that enters the locked block overwrites it.
     */
    private static WeakReference<Context> mContext;

    /**
     * Not final. getSdkVersion returns it as a fallback until the native library is ready; after
     * that, getSdkVersion overwrites it with the native answer, so later reads see the native
     * string.
     */
    private static String VERSION_2 = "3.0.3.0.2202241814396";

    //动态库加载支持性能模式配置
    public final static String ENGINE_HIGH_QUALITY_MODE = "ENGINE_HIGH_QUALITY_MODE";// 高性能超高音质模式
    public final static String ENGINE_STANDARD_QUALITY_MODE = "ENGINE_STANDARD_QUALITY_MODE";// 标准流畅模式
    public final static String ENGINE_BASIC_QUALITY_MODE = "ENGINE_BASIC_QUALITY_MODE";// 基本稳定模式
    public final static String ENGINE_LOW_QUALITY_MODE = "ENGINE_LOW_QUALITY_MODE";// 低功耗模式
    public final static String ENGINE_STEREO_HIGH_QUALITY_MODE = "ENGINE_STEREO_HIGH_QUALITY_MODE";// 高性能立体声模式
    //动态库加载支持业务场景配置
    public static final String SCENE_DEFAULT_MODE = "SCENE_DEFAULT_MODE";//默认场景
    public static final String SCENE_MUSIC_MODE = "SCENE_MUSIC_MODE";//音乐场景
    public static final String SCENE_MEDIA_MODE = "SCENE_MEDIA_MODE";//通用游戏场景
    public static final String SCENE_EDUCATION_MODE = "SCENE_EDUCATION_MODE";//教育场景

    static {
        // Runs once, when the class is initialised and before any getInstance call. Any Throwable
        // is caught and only logged at info level, including UnsatisfiedLinkError when the library
        // cannot be found. Class initialisation therefore finishes either way, and the later
        // dynamic loading in getInstance is not blocked.
        try {
            System.loadLibrary("PluginOpus");
        }catch (Throwable e) {
            AlivcLog.i(TAG,e.getMessage());
        }
    }

    /**
     * Java-side copy of the H5 compatible mode, 0 by default. While the native library is not
     * ready, setH5CompatibleMode stores its argument here and getH5CompatibleMode returns it.
     * getInstance passes it back through setH5CompatibleMode after loading, so a value chosen
     * early is offered to native code once loading has succeeded.
     */
    public static int enableH5Modle = 0;

    /**
     * setLogLevel hands these numbers, 3 to 7, unchanged to AlivcLog.changeLogLevel. None has the
     * highest number, and it is also the one level at which setLogLevel writes neither of its own
     * log lines.
     */
    public enum AliRtcLogLevel {
        AliRtcLogLevelInfo(3),
        AliRtcLogLevelWarn(4),
        AliRtcLogLevelError(5),
        AliRtcLogLevelFatal(6),
        AliRtcLogLevelNone(7);
        private final int value;

        AliRtcLogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Ids 0 to 6 are list positions, not frequencies in hertz, while the last constant carries
     * 96000 as its id. getId is package-private, so only classes in com.alivc.rtc can read these
     * ids. setSubscribeAudioSampleRate takes this enum.
     */
    public enum AliRtcAudioSampleRate {//Audio sample rates
        AliRtcAudioSampleRate_8000(0),//8kHz
        AliRtcAudioSampleRate_11025(1),//11.025kHz
        AliRtcAudioSampleRate_16000(2),//16kHz
        AliRtcAudioSampleRate_22050(3),//22.05kHz
        AliRtcAudioSampleRate_32000(4),//32kHz
        AliRtcAudioSampleRate_44100(5),//44.1kHz
        AliRtcAudioSampleRate_48000(6),//48kHz
        AliRtcAudioSampleRate_Max(96000);//96kHz

        private final int id;

        AliRtcAudioSampleRate(int id) {
            this.id = id;
        }

        int getId() {
            return id;
        }
    }

    public enum AliRtcAudioNumChannel {
        AliRtcMonoAudio(1),//mono
        AliRtcStereoAudio(2);//stereo
        private final int value;

        AliRtcAudioNumChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * setAudioRouteDevice takes one of these routes, getCurrentAudioRouteDevice returns one, and
     * getAudioRouteDevices returns a Set of them, so each route can appear in that set at most
     * once.
     */
    public enum AliRtcAudioRouteType {
        AliRtcAudioRouteType_Default(0),
        AliRtcAudioRouteType_Headset(1),//耳机
        AliRtcAudioRouteType_Earpiece(2),//听筒
        AliRtcAudioRouteType_HeadsetNoMic(3),//耳机无麦克风
        AliRtcAudioRouteType_Speakerphone(4),//扬声器
        AliRtcAudioRouteType_LoudSpeaker(5),//外放
        AliRtcAudioRouteType_BlueTooth(6);//蓝牙耳机

        private final int val;

        AliRtcAudioRouteType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * 选择优先输出格式
     */
    public enum AliRtcCaptureOutputPreference {
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO(0),//自动收集处理模式
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE(1),//性能优先模式
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PREVIEW(2);//预览优先模式

        private final int value;

        AliRtcCaptureOutputPreference(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //摄像头方向
    public enum AliRtcCameraDirection {
        /**
         * CAMERA_INVALID is the value getByValue falls back to. It is never produced for a real
         * code from 0 or 1.
         */
        CAMERA_INVALID(-1),
        CAMERA_REAR(0), // 相机后置
        CAMERA_FRONT(1);//相机前置

        private final int value;

        AliRtcCameraDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument. For example, 1 gives CAMERA_FRONT and -1 gives CAMERA_INVALID, while 2 or any
         * other unlisted code also gives CAMERA_INVALID. The method therefore never returns null.
         */
        public static AliRtcCameraDirection getByValue(int value) {
            for (AliRtcCameraDirection aliRtcCameraDirection : AliRtcCameraDirection.values()) {
                if (aliRtcCameraDirection.value == value) {
                    return aliRtcCameraDirection;
                }
            }
            return AliRtcCameraDirection.CAMERA_INVALID;
        }
    }

    /**
     * showDebugView takes its type as a plain int, so callers pass getValue(), a number from 0 for
     * None up to 4 for All.
     */
    public enum AliEngineShowDebugViewType {
        AliEngineShowTypeNone(0),
        AliEngineShowTypeAudio(1),
        AliEngineShowTypeVideo(2),
        AliEngineShowTypeNetwork(3),
        AliEngineShowTypeAll(4);
        private final int showDebugType;

        AliEngineShowDebugViewType(int showDebugType) {
            this.showDebugType = showDebugType;
        }

        public int getValue() {
            return showDebugType;
        }
    }

    /**
     * Chosen through the three-argument startScreenShare. The All code, 3, equals the Only-video
     * code 1 OR-ed with the Only-audio code 2.
     */
    public enum AliRtcScreenShareMode {
        AliRtcScreenShareNoneMode(0),
        AliRtcScreenShareOnlyVideoMode(1),
        AliRtcScreenShareOnlyAudioMode(2),
        AliRtcScreenShareAllMode(3);
        private int value;

        AliRtcScreenShareMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Each constant names one reverb parameter. setAudioEffectReverbParamType pairs it with a
     * float, so a single call sets one parameter; codes run 0 to 7 in declaration order.
     */
    public enum AliRtcAudioEffectReverbParamType {
        AliRtcSdk_AudioEffect_Reverb_Room_Size(0),
        AliRtcSdk_AudioEffect_Reverb_Pre_Delay(1),
        AliRtcSdk_AudioEffect_Reverb_Reverberance(2),
        AliRtcSdk_AudioEffect_Reverb_Hf_Damping(3),
        AliRtcSdk_AudioEffect_Reverb_Tone_Low(4),
        AliRtcSdk_AudioEffect_Reverb_Tone_High(5),
        AliRtcSdk_AudioEffect_Reverb_Dry_Gain(6),
        AliRtcSdk_AudioEffect_Reverb_Wet_Gain(7);
        private final int val;

        AliRtcAudioEffectReverbParamType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * setAudioEffectReverbMode takes one whole preset at a time. Off is code 0, and the presets
     * follow in steps of one up to 8.
     */
    public enum AliRtcAudioEffectReverbMode {
        AliRtcSdk_AudioEffect_Reverb_Off(0),
        AliRtcSdk_AudioEffect_Reverb_Vocal_I(1),
        AliRtcSdk_AudioEffect_Reverb_Vocal_II(2),
        AliRtcSdk_AudioEffect_Reverb_Bathroom(3),
        AliRtcSdk_AudioEffect_Reverb_Small_Room_Bright(4),
        AliRtcSdk_AudioEffect_Reverb_Small_Room_Dark(5),
        AliRtcSdk_AudioEffect_Reverb_Medium_Room(6),
        AliRtcSdk_AudioEffect_Reverb_Large_Room(7),
        AliRtcSdk_AudioEffect_Reverb_Church_Hall(8);
        private final int val;

        AliRtcAudioEffectReverbMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * setAudioEffectVoiceChangerMode takes one of these. OFF is 0, and MAX is the last constant,
     * with code 8.
     */
    public enum AliRtcAudioEffectVoiceChangerMode {
        AliRtcSdk_AudioEffect_Voice_Changer_OFF(0),
        AliRtcSdk_AudioEffect_Voice_Changer_Oldman(1),
        AliRtcSdk_AudioEffect_Voice_Changer_Babyboy(2),
        AliRtcSdk_AudioEffect_Voice_Changer_Babygirl(3),
        AliRtcSdk_AudioEffect_Voice_Changer_Robot(4),
        AliRtcSdk_AudioEffect_Voice_Changer_Daimo(5),
        AliRtcSdk_AudioEffect_Voice_Changer_Ktv(6),
        AliRtcSdk_AudioEffect_Voice_Changer_Echo(7),
        AliRtcSdk_AudioEffect_Voice_Changer_MAX(8);
        private final int val;

        AliRtcAudioEffectVoiceChangerMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * A fresh object has 0 x 0 dimensions, 5 frames per second taken from
     * AliRtcVideoEncoderFrameRate, bitrate 512 and rotation 0. It is passed whole to
     * setScreenShareEncoderConfiguration, and every field is public and mutable.
     */
    public static class AliRtcScreenShareEncoderConfiguration {
        public AliRtcVideoDimensions dimensions = new AliRtcVideoDimensions(0, 0);
        public int frameRate = AliRtcVideoEncoderFrameRate.AliRtcVideoEncoderFrameRate_FPS_5.getValue();
        public int bitrate = 512;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
    }

    /**
     * A fresh object has 640 x 480 dimensions, 15 frames per second, bitrate 512, mirroring
     * disabled, adaptive orientation and rotation 0. frameRate is a plain int, so it can hold any
     * number and not only the AliRtcVideoEncoderFrameRate values it is normally set from.
     */
    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions = new AliRtcVideoDimensions(640, 480);
        public int frameRate = AliRtcVideoEncoderFrameRate.AliRtcVideoEncoderFrameRate_FPS_15.getValue();
        public int bitrate = 512;
        public AliRtcVideoEncoderMirrorMode mirrorMode = AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
        public AliRtcVideoEncoderOrientationMode orientationMode = AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
    }

    /**
     * Width and height are stored as given, with no range check. The screen-share default uses (0,
     * 0), and the camera encoder default uses (640, 480).
     */
    public static class AliRtcVideoDimensions {
        public int width;
        public int height;

        public AliRtcVideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Gives the same 640 x 480 size that AliRtcVideoEncoderConfiguration starts with.
         */
        public AliRtcVideoDimensions() {
            this.width = 640;
            this.height = 480;
        }
    }

    /**
     * setVideoEncoderConfiguration reads this through
     * AliRtcVideoEncoderConfiguration.orientationMode. Adaptive is code 0 and the default there.
     */
    public enum AliRtcVideoEncoderOrientationMode {
        AliRtcVideoEncoderOrientationModeAdaptive(0),
        AliRtcVideoEncoderOrientationModeFixedLandscape(1),
        AliRtcVideoEncoderOrientationModeFixedPortrait(2);
        private final int value;

        AliRtcVideoEncoderOrientationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcVideoEncoderMirrorMode {
        AliRtcVideoEncoderMirrorModeDisabled(0),
        AliRtcVideoEncoderMirrorModeEnabled(1);
        private final int value;

        AliRtcVideoEncoderMirrorMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcVideoEncoderBitrate {
        AliRtcVideoEncoderStandardBitrate(0);
        private final int value;

        AliRtcVideoEncoderBitrate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcVideoReason {
        AliRTCVideoChangedByClient(0),
        AliRTCVideoChangedByServer(1);
        private final int videoReason;

        AliRtcVideoReason(int videoReason) {
            this.videoReason = videoReason;
        }

        public int getValue() {
            return videoReason;
        }

        /**
         * Unlike the position-based lookups in this file, this one compares stored codes. 1 gives
         * AliRTCVideoChangedByServer, while 0 and any unknown code, such as 2, give
         * AliRTCVideoChangedByClient.
         */
        public static AliRtcVideoReason getAliRtcVideoReason(int value) {
            for (AliRtcVideoReason videoReason : AliRtcVideoReason.values()) {
                if (videoReason.getValue() == value) {
                    return videoReason;
                }
            }
            return AliRTCVideoChangedByClient;
        }
    }

    public enum AliRtcVideoState {
        AliRtcVideoVideoClose(0),
        AliRtcVideoVideoOpen(1);
        private final int videoState;

        AliRtcVideoState(int videoState) {
            this.videoState = videoState;
        }

        public int getValue() {
            return videoState;
        }

        /**
         * Compares stored codes. 1 gives AliRtcVideoVideoOpen, while 0 and any unknown value, such
         * as 5 or -1, give AliRtcVideoVideoClose, so the method never returns null.
         */
        public static AliRtcVideoState getAliRtcVideoState(int value) {
            for (AliRtcVideoState videoState : AliRtcVideoState.values()) {
                if (videoState.getValue() == value) {
                    return videoState;
                }
            }
            return AliRtcVideoVideoClose;
        }
    }

    /**
     * Each code is the frame rate itself. The frameRate fields of the two encoder configurations
     * store getValue(), for example 15, rather than the enum constant.
     */
    public enum AliRtcVideoEncoderFrameRate {
        AliRtcVideoEncoderFrameRate_FPS_5(5),
        AliRtcVideoEncoderFrameRate_FPS_10(10),
        AliRtcVideoEncoderFrameRate_FPS_15(15),
        AliRtcVideoEncoderFrameRate_FPS_20(20),
        AliRtcVideoEncoderFrameRate_FPS_30(30);
        private final int value;

        AliRtcVideoEncoderFrameRate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Describes where and how one stream is drawn: either a View, or a texture given by its id,
     * size and shared context. The same class is passed to setLocalViewConfig, setRemoteViewConfig
     * and setLiveStreamingViewConfig. By default it uses automatic render mode, front-only
     * mirroring, no rotation and background colour 0.
     */
    public static class AliRtcVideoCanvas {
        public View view;
        public int textureId = 0;
        public int textureWidth = 0;
        public int textureHeight = 0;
        public long sharedContext = 0;
        public boolean enableBeauty = false;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
        public int backgroundColor = 0;
        /**
         * Has no access modifier, so only classes in com.alivc.rtc can set it; toString still
         * reports it.
         */
        boolean flip = false;

        @Override
        public String toString() {
            return "AliVideoCanvas{" +
                    "textureId=" + textureId +
                    ", textureWidth=" + textureWidth +
                    ", textureHeight=" + textureHeight +
                    ", sharedContext=" + sharedContext +
                    ", enableBeauty=" + enableBeauty +
                    ", view=" + view +
                    ", renderMode=" + renderMode +
                    ", mirrorMode=" + mirrorMode +
                    ", background=" + backgroundColor +
                    ", flip=" + flip +
                    '}';
        }
    }

    /**
     * Pairs a canvas with a user id. videoTrack is a raw int rather than an AliRtcVideoTrack
     * constant.
     */
    public static class AliRtcRemoteTextureInfo {
        public AliRtcVideoCanvas aliVideoCanvas;
        public String userId;
        public int videoTrack;
    }

    /**
     * These constants carry no stored codes, so getByValue depends entirely on their declaration
     * order; inserting a constant would shift the mapping of every constant after it.
     */
    public enum AliRtcMpuState {
        AliRtcMpuStateStart,
        AliRtcMpuStateUpdate,
        AliRtcMpuStateStop,
        AliRtcMpuStateEnd,
        AliRtcMpuStateConnect,
        AliRtcMpuStateRunning,
        AliRtcMpuStateRecovering,
        AliRtcMpuStateFailed,
        AliRtcMpuStateUnknow;

        /**
         * Matches against ordinal(). 0 gives AliRtcMpuStateStart and 8 gives AliRtcMpuStateUnknow,
         * but anything outside 0 to 8, such as 9 or -1, returns null, so callers must handle null.
         */
        public static AliRtcMpuState getByValue(int value) {
            for (AliRtcMpuState mpuState : AliRtcMpuState.values()) {
                if (value == mpuState.ordinal()) {
                    return mpuState;
                }
            }
            return null;
        }
    }

    public enum AliRtcOnByeType {
        AliRtcByeTypeKickOff(1),
        AliRtcByeTypeDelChannel(2),
        AliRtcByeTypeRestoreSession(3);
        private final int mOnByeType;

        AliRtcOnByeType(int onByeType) {
            this.mOnByeType = onByeType;
        }
    }

    /**
     * Defaults are 0.4 for whitening and 0.5 for smoothness. setBeautyEffect receives the object
     * together with a separate enable flag.
     */
    public static class AliRtcBeautyConfig {
        public float whiteningLevel = 0.4f;//美白
        public float smoothnessLevel = 0.5f;//磨皮
    }

    /**
     * Has no stored codes; only the name and the ordinal tell the constants apart. The plugin
     * methods declared below take operationType as a plain int.
     */
    public enum AliRtcPluginOperationType {
        AliRtcPluginShared,
        AliRtcPluginPreOperation, //preprocessing
        AliRtcPluginPostOperation,//postprocessing
        AliRtcPluginEncodeOperation,//encoding
        AliRtcPluginDecodeOperation,//decoding
        AliRtcPluginRecord, //录制
        AliRtcPluginRender //播放
    }

    public enum AliRtcPluginDataType {
        AliRtcPluginDataTypeShared, //共享数据
        AliRtcPluginDataTypeVideo, //视频
        AliRtcPluginDataTypeAudio, //音频
        AliRtcPluginDataTypeEncryption, //加密数据
        AliRtcPluginDataTypeMax
    }

    /**
     * 0 means success and every failure is negative, from -1 for a general error down to -7. A
     * caller can therefore test for failure with a check for a value below zero.
     */
    public enum AliRtcPluginErrorCode {
        AliRtcPluginErrorCodeSucces(0),//succeed, no error
        AliRtcPluginErrorCodeFailed(-1),//general error
        AliRtcPluginErrorNoFindPlugin(-2),//plugin not found
        AliRtcPluginErrorParameterError(-3),//parameter error
        AliRtcPluginErrorLoadError(-4),//load error
        AliRtcPluginErrorCreateError(-5),//Create error
        AliRtcPluginErrorInitError(-6),//initialization error
        AliRtcPluginErrorInitTokenError(-7);//Token error
        private int value;

        AliRtcPluginErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A fresh configuration selects automatic output preference and the front camera.
     * setCameraCapturerConfiguration takes it whole.
     */
    public static class AliEngineCameraCapturerConfiguration {
        public AliRtcCaptureOutputPreference preference = AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO;// 预览输出偏好
        public AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;//摄像头方向
    }

    /**
     * Mirroring defaults to front camera only, the same default AliRtcVideoCanvas uses.
     */
    public static class AliRtcTextureInfo {
        public int textureId;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    /**
     * Both position fields start null until a caller assigns an AliRtcRectPosition. The mark
     * starts visible in preview and fully opaque at alpha 1.0. addVideoWatermark receives the
     * config with a track and an image path.
     */
    public static class AliRtcWatermarkConfig {
        public boolean visibleInPreview = true;//预览中是否可见
        public float alpha = 1.0f;//不透明度
        public AliRtcRectPosition positionInLandscapeMode;
        public AliRtcRectPosition positionInPortraitMode;
        public boolean normalized = false;
    }

    public static class AliRtcRectPosition {
        public float x;//左上角距离左侧边的比例 0.0-1.0
        public float y;//左上角距离顶部比例 0.0-1.0
        public float width;//宽占总宽度比例 0.0-1.0
        public float height;//高占比例  0.0-1.0
    }

    /**
     * Plain holder for size, frame rate and bitrate. toString prints every field.
     */
    public static class AliRtcVideoExternalEncoderParameter {
        public int width;
        public int height;
        public int frame_rate;
        public int bitrate_bps;//单位：bps

        @Override
        public String toString() {
            return "AliRtcVideoExternalEncoderParameter{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frame_rate=" + frame_rate +
                    ", bitrate_bps=" + bitrate_bps +
                    '}';
        }
    }

    public enum AliRtcVideoEncodedFrameType {
        AliRtcVideoEncodedFrameNULL(0), //invalid
        AliRtcVideoEncodedFrameIDR(1), //IDR frames
        AliRtcVideoEncodedFrameLTR(2), //long-term reference frame
        AliRtcVideoEncodedFrameB(3); //B frame

        private final int value;

        AliRtcVideoEncodedFrameType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Indexes values() by declaration position; because the codes 0 to 3 equal the positions,
         * index 2 gives AliRtcVideoEncodedFrameLTR. An index outside 0 to 3 throws
         * ArrayIndexOutOfBoundsException, which is caught and printed, and null is returned.
         */
        public static AliRtcVideoEncodedFrameType fromNativeIndex(int index) {
            AliRtcVideoEncodedFrameType frameType = null;
            try {
                frameType = AliRtcVideoEncodedFrameType.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return frameType;
        }
    }

    /**
     * muteLocalMic takes one of these alongside its boolean. AliRtcMuteLocalAudioMax, with code 3,
     * is the last constant.
     */
    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteAudioModeDefault(0),//default
        AliRtcMuteAllAudioMode(1),//mute all audio
        AliRtcMuteOnlyMicAudioMode(2),//mute mic
        AliRtcMuteLocalAudioMax(3);//max
        private final int value;

        AliRtcMuteLocalAudioMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * @brief RTC场景配置
     */
    public enum AliRtcAudioScenario {
        /**
         * Codes are multiples of 0x100, from 0 up to 0x400, so none falls in the 0 to 0x13 range
         * used by AliRtcAudioProfile. setAudioProfile receives one constant of each kind.
         */
        AliRtcSceneDefaultMode(0x00000000),
        AliRtcSceneEducationMode(0x00000100),
        AliRtcSceneMediaMode(0x00000200),
        AliRtcSceneMusicMode(0x00000300),
        AliRtcSceneChatroomMode(0x00000400),
        ;
        private final int value;

        AliRtcAudioScenario(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are not contiguous: 0 and 1 for the two lower modes, then 0x10 to 0x13 for the four
     * higher ones.
     */
    public enum AliRtcAudioProfile {
        AliRtcEngineLowQualityMode(0),
        AliRtcEngineBasicQualityMode(1),
        AliRtcEngineHighQualityMode(0x00000010),
        AliRtcEngineStereoHighQualityMode(0x00000011),
        AliRtcEngineSuperHighQualityMode(0x00000012),
        AliRtcEngineStereoSuperHighQualityMode(0x00000013),
        ;

        private final int value;

        AliRtcAudioProfile(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //视频编码画质
    public enum AliRtcVideoQuality {
        AliRtcVideoQualityDefault(0);

        private final int value;

        AliRtcVideoQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //音频编码音质
    public enum AliRtcAudioQuality {
        AliRtcAudioQualityLow(0),
        AliRtcAudioQualityMidium(1),
        AliRtcAudioQualityHigh(2);

        private final int value;

        AliRtcAudioQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //录音文件格式类型
    public enum AliRtcRecordFormat {
        AliRtcRecordFormatAAC(0),
        AliRtcRecordFormatWAV(1);

        private final int value;

        AliRtcRecordFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //录制类型
    public enum AliRtcRecordType {
        AliRtcRecordTypeAudio(0);

        private final int value;

        AliRtcRecordType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Every field starts null. That includes the two Boolean wrappers, which are null rather than
     * false, so any field a caller leaves unset reaches startRecord as null.
     */
    public static class AliRtcRecordAudioConfig {
        public AliRtcAudioSampleRate sampleRate; //音频采样率
        public AliRtcAudioQuality quality; //音频编码音质
        public Boolean externalPcmCaptureRecording; //录制采集外部PCM数据
        public Boolean externalPcmRenderRecording;//录制播放外部PCM数据
    }

    /**
     * quality starts null until assigned. AliRtcVideoQuality currently offers only its Default
     * constant.
     */
    public static class AliRtcRecordVideoConfig {
        public AliRtcVideoQuality quality;//录制文件的画质
    }

    /**
     * Each code is the rotation in degrees, from 0 to 270 in steps of 90. Canvas and encoder
     * configurations default to AliRtcRotationMode_0.
     */
    public enum AliRtcRotationMode {
        AliRtcRotationMode_0(0),
        AliRtcRotationMode_90(90),
        AliRtcRotationMode_180(180),
        AliRtcRotationMode_270(270);
        private final int value;

        AliRtcRotationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeOnlyFront(0),
        AliRtcRenderMirrorModeAllEnabled(1),
        AliRtcRenderMirrorModeAllDisable(2);
        private final int value;

        AliRtcRenderMirrorMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 3 are sequential, but NoChange jumps to 99. AliRtcVideoCanvas defaults to Auto,
     * and setExternalVideoSource also takes a render mode.
     */
    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto(0),
        AliRtcRenderModeStretch(1),
        AliRtcRenderModeFill(2),
        AliRtcRenderModeClip(3),
        AliRtcRenderModeNoChange(99);
        private int renderMode;

        AliRtcRenderMode(int renderMode) {
            this.renderMode = renderMode;
        }

        public int getValue() {
            return renderMode;
        }
    }

    /**
     * The two quality scales number their levels differently: here Unknow is 0 and Excellent 1,
     * while in AliRtcNetworkQuality Excellent is 0 and Unknow 6. A raw int from one scale
     * therefore cannot be read on the other.
     */
    public enum AliRtcTransportAudioQuality {
        AliRtcSdkAudioQualityUnknow(0),
        AliRtcSdkAudioQualityExcellent(1),
        AliRtcSdkAudioQualityGood(2),
        AliRtcSdkAudioQualityPoor(3),
        AliRtcSdkAudioQualityBad(4),
        AliRtcSdkAudioQualityVeryBad(5),
        AliRtcSdkAudioQualityDisconnected(6);
        private int quality;

        AliRtcTransportAudioQuality(int quality) {
            this.quality = quality;
        }

        public int getValue() {
            return quality;
        }
    }

    public enum AliRtcNetworkQuality {
        AliRtcNetworkExcellent(0),
        AliRtcNetworkGood(1),
        AliRtcNetworkPoor(2),
        AliRtcNetworkBad(3),
        AliRtcNetworkVeryBad(4),
        AliRtcNetworkDisconnected(5),
        AliRtcNetworkUnknow(6);
        private int transport;

        AliRtcNetworkQuality(int transport) {
            this.transport = transport;
        }

        public int getValue() {
            return transport;
        }
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo(0),
        AliRtcAudioTrackMic(1);
        private final int audioTrack;

        AliRtcAudioTrack(int audioTrack) {
            this.audioTrack = audioTrack;
        }

        public int getValue() {
            return audioTrack;
        }

        /**
         * Indexes values() by position, and codes 0 and 1 equal the positions. 1 gives
         * AliRtcAudioTrackMic, while any index outside 0 to 1, such as 3 or -1, falls back to
         * AliRtcAudioTrackNo without printing, so the result is never null.
         */
        public static AliRtcAudioTrack fromNativeIndex(int index) {
            AliRtcAudioTrack audioTrack;
            try {
                audioTrack = AliRtcAudioTrack.values()[index];
            } catch (Exception e) {
                audioTrack = AliRtcAudioTrackNo;
            }
            return audioTrack;
        }
    }

    public enum AliRtcVideoStreamType {
        AliRtcVideoStreamTypeNone(0),
        AliRtcVideoStreamTypeHigh(1),
        AliRtcVideoStreamTypeLow(2);
        private int videoStreamType;

        AliRtcVideoStreamType(int videoStreamType) {
            this.videoStreamType = videoStreamType;
        }

        public int getValue() {
            return videoStreamType;
        }

        /**
         * Compares stored codes. 0 gives None and 2 gives Low, but an unknown value such as 5
         * gives AliRtcVideoStreamTypeHigh, not None.
         */
        public static AliRtcVideoStreamType getAliRtcVideoStreamType(int value) {
            for (AliRtcVideoStreamType streamType : AliRtcVideoStreamType.values()) {
                if (streamType.getValue() == value) {
                    return streamType;
                }
            }
            return AliRtcVideoStreamTypeHigh;
        }
    }

    public enum AliRtcUserOfflineReason {
        AliRtcUserOfflineQuit(0),
        AliRtcUserOfflineDropped(1),
        AliRtcUserOfflineBecomeAudience(2);
        private int offlineReason;

        AliRtcUserOfflineReason(int offlineReason) {
            this.offlineReason = offlineReason;
        }

        public int getValue() {
            return offlineReason;
        }

        /**
         * Maps by explicit switch: 1 gives Dropped and 2 gives BecomeAudience, while 0, negative
         * numbers and any other value all give AliRtcUserOfflineQuit.
         */
        public static AliRtcUserOfflineReason fromValue(int value) {
            switch (value) {
                case 1:
                    return AliRtcUserOfflineDropped;
                case 2:
                    return AliRtcUserOfflineBecomeAudience;
                default:
                    return AliRtcUserOfflineQuit;
            }
        }
    }

    public enum AliRtcSubscribeState {
        AliRtcStatsSubscribeIdle(0),
        AliRtcStatsNoSubscribe(1),
        AliRtcStatsSubscribing(2),
        AliRtcStatsSubscribed(3);
        private final int subscribeState;

        AliRtcSubscribeState(int subscribeState) {
            this.subscribeState = subscribeState;
        }

        public int getValue() {
            return subscribeState;
        }
    }

    public enum AliRtcPublishState {
        AliRtcStatsPublishIdle(0),
        AliRtcStatsNoPublish(1),
        AliRtcStatsPublishing(2),
        AliRtcStatsPublished(3);
        private final int publishState;

        AliRtcPublishState(int publishState) {
            this.publishState = publishState;
        }

        public int getValue() {
            return publishState;
        }
    }

    /**
     * The Both code, 3, equals the Camera code 1 OR-ed with the Screen code 2.
     */
    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo(0),
        AliRtcVideoTrackCamera(1),
        AliRtcVideoTrackScreen(2),
        AliRtcVideoTrackBoth(3);
        private int videoTrack;

        AliRtcVideoTrack(int videoTrack) {
            this.videoTrack = videoTrack;
        }

        public int getValue() {
            return videoTrack;
        }

        /**
         * Compares stored codes. 2 gives AliRtcVideoTrackScreen, while an unknown value such as 4
         * gives AliRtcVideoTrackNo, never null.
         */
        public static AliRtcVideoTrack getAliRtcVideoTrack(int value) {
            for (AliRtcVideoTrack videoTrack : AliRtcVideoTrack.values()) {
                if (videoTrack.getValue() == value) {
                    return videoTrack;
                }
            }
            return AliRtcVideoTrackNo;
        }
    }

    public enum AliRtcConnectionStatusChangeReason {
        AliRtcConnectionChangedDummyReason(0),
        AliRtcConnectionMediaPathChanged(1),
        AliRtcConnectionSignalingHeartbeatTimeout(2),
        AliRtcConnectionSignalingHeartbeatAlive(3),
        AliRtcConnectionSignalingHttpDnsResolved(4),
        AliRtcConnectionSignalingHttpDnsFailure(5),
        AliRtcConnectionSignalingGslbFailure(6),
        AliRtcConnectionSignalingGslbSucccess(7),
        AliRtcConnectionSignalingJoinRoomFailure(8),
        AliRtcConnectionSignalingJoinRoomSuccess(9),
        AliRtcConnectionSignalingLeaveRoom(10),
        AliRtcConnectionSignalingConnecting(11),
        AliRtcConnectionChangedNetworkInterrupted(12);
        private int reason;

        AliRtcConnectionStatusChangeReason(int reason) {
            this.reason = reason;
        }

        public int getValue() {
            return reason;
        }

        /**
         * Compares stored codes. 12 gives AliRtcConnectionChangedNetworkInterrupted, while 13 or
         * any other unlisted value gives AliRtcConnectionChangedDummyReason, whose code is 0.
         */
        public static AliRtcConnectionStatusChangeReason getConnectionStatusChangeReason(int value) {
            for (AliRtcConnectionStatusChangeReason changeReason : AliRtcConnectionStatusChangeReason.values()) {
                if (changeReason.getValue() == value) {
                    return changeReason;
                }
            }
            return AliRtcConnectionChangedDummyReason;
        }
    }

    public enum AliRtcConnectionStatus {
        AliRtcConnectionStatusInit(0),
        AliRtcConnectionStatusDisconnected(1),
        AliRtcConnectionStatusConnecting(2),
        AliRtcConnectionStatusConnected(3),
        AliRtcConnectionStatusReconnecting(4),
        AliRtcConnectionStatusFailed(5);
        private final int connectionStatus;

        AliRtcConnectionStatus(int connectionStatus) {
            this.connectionStatus = connectionStatus;
        }

        public int getValue() {
            return connectionStatus;
        }

        /**
         * Compares stored codes. 3 gives Connected, while an unknown value such as 9 gives
         * AliRtcConnectionStatusInit rather than null.
         */
        public static AliRtcConnectionStatus getAliRtcConnectionStatus(int value) {
            for (AliRtcConnectionStatus status : AliRtcConnectionStatus.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return AliRtcConnectionStatusInit;
        }
    }

    /**
     * Registered through registerLocalVideoTextureObserver and removed through
     * unRegisterLocalVideoTextureObserver, which takes no argument. onTextureUpdate receives the
     * texture id, its size and an AliRtcVideoSample, and returns an int.
     */
    public interface AliRtcTextureObserver {
        void onTextureCreate(long context);

        void onTextureDestroy();

        int onTextureUpdate(int textureId, int width, int height, AliRtcVideoSample videoSample);
    }

    /**
     * An abstract class whose methods all have bodies, so a subclass overrides only the callbacks
     * it needs and inherits the defaults for the rest. It is registered through
     * registerVideoSampleObserver.
     */
    public static abstract class AliRtcVideoObserver {
        public AliRtcVideoFormat onGetVideoFormatPreference() {
            return AliRtcVideoFormat.AliRtcVideoFormatI420;
        }

        /**
         * Returns code 0, AliRtcAlignmentDefault. A subclass that wants a specific alignment
         * returns another AliRtcVideoObserAlignment code instead.
         */
        public int onGetVideoAlignment() {
            return AliRtcVideoObserAlignment.AliRtcAlignmentDefault.getValue();
        }

        /**
         * Combines AliRtcVideoObserPosition bits: 1 OR 2 gives 3, leaving out
         * AliRtcPositionPreEncoder, whose bit is 4. A subclass that also wants pre-encode frames
         * would return 1 | 2 | 4, which is 7.
         */
        public int onGetObservedFramePosition() {
            return AliRtcVideoObserPosition.AliRtcPositionPostCapture.getValue()
                    | AliRtcVideoObserPosition.AliRtcPositionPreRender.getValue();
        }

        public boolean onGetIfUserFetchObserverData() {
            return false;
        }

        public boolean onGetObserverDataMirrorApplied() {
            return false;
        }

        public boolean onGetSmoothRenderingEnabled() {
            return false;
        }

        /**
         * All three sample callbacks return false unless overridden. The AliRtcVideoSourceType
         * argument tells camera frames from screen-share frames.
         */
        public boolean onLocalVideoSample(AliRtcVideoSourceType sourceType, AliRtcVideoSample videoSample) {
            return false;
        }

        public boolean onPreEncodeVideoSample(AliRtcVideoSourceType sourceType, AliRtcVideoSample videoSample) {
            return false;
        }

        public boolean onRemoteVideoSample(String uid, AliRtcVideoSourceType sourceType, AliRtcVideoSample videoSample) {
            return false;
        }
    }

    public enum AliRtcTrascodingPublishTaskStatus {
        AliRtcTrascodingPublishTaskStatusStart(0),
        AliRtcTrascodingPublishTaskStatusUpdate(1),
        AliRtcTrascodingPublishTaskStatusStop(2);
        private final int val;

        AliRtcTrascodingPublishTaskStatus(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Position and code coincide for 0 to 2, so 1 gives Update. An index outside that range is
         * caught and printed, and null is returned.
         */
        public static AliRtcTrascodingPublishTaskStatus fromNativeIndex(int index) {
            AliRtcTrascodingPublishTaskStatus taskStatus = null;
            try {
                taskStatus = AliRtcTrascodingPublishTaskStatus.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return taskStatus;
        }
    }

    public enum AliEngineLiveTranscodingErrorCode {
        AliEngineLiveTranscodingErrorPublishOk(0),
        AliEngineLiveTranscodingErrorStreamNotFound(17825793),
        AliEngineLiveTranscodingErrorStreamAlreadyExist(17825794),
        AliEngineLiveTranscodingErrorInvalidParam(17825795),
        AliEngineLiveTranscodingErrorInternalError(17825796),
        AliEngineLiveTranscodingErrorRtmpServerError(17825797),
        AliEngineLiveTranscodingErrorRtmpStreamUrlError(17825798),
        AliEngineLiveTranscodingErrorPublishTimeout(17825799),
        AliEngineLiveTranscodingErrorNotAuthorized(17825800);
        private final int val;

        AliEngineLiveTranscodingErrorCode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Compares actual codes, not positions. 0 gives PublishOk and each listed code returns its
         * own constant, while any unlisted value, such as 1 or -1, returns
         * AliEngineLiveTranscodingErrorInvalidParam. An unknown code is therefore
         * indistinguishable from a genuine InvalidParam result.
         */
        public static AliEngineLiveTranscodingErrorCode fromNativeIndex(int value) {
            if (value == AliEngineLiveTranscodingErrorPublishOk.getValue()) {
                return AliEngineLiveTranscodingErrorPublishOk;
            }
            if (value == AliEngineLiveTranscodingErrorStreamNotFound.getValue()) {
                return AliEngineLiveTranscodingErrorStreamNotFound;
            }
            if (value == AliEngineLiveTranscodingErrorStreamAlreadyExist.getValue()) {
                return AliEngineLiveTranscodingErrorStreamAlreadyExist;
            }
            if (value == AliEngineLiveTranscodingErrorInvalidParam.getValue()) {
                return AliEngineLiveTranscodingErrorInvalidParam;
            }
            if (value == AliEngineLiveTranscodingErrorInternalError.getValue()) {
                return AliEngineLiveTranscodingErrorInternalError;
            }
            if (value == AliEngineLiveTranscodingErrorRtmpServerError.getValue()) {
                return AliEngineLiveTranscodingErrorRtmpServerError;
            }
            if (value == AliEngineLiveTranscodingErrorRtmpStreamUrlError.getValue()) {
                return AliEngineLiveTranscodingErrorRtmpStreamUrlError;
            }
            if (value == AliEngineLiveTranscodingErrorPublishTimeout.getValue()) {
                return AliEngineLiveTranscodingErrorPublishTimeout;
            }
            if (value == AliEngineLiveTranscodingErrorNotAuthorized.getValue()) {
                return AliEngineLiveTranscodingErrorNotAuthorized;
            }
            return AliEngineLiveTranscodingErrorInvalidParam;
        }
    }

    public enum AliRtcLiveTranscodingState {
        AliRtcLiveTranscodingState_IDLE(0),
        AliRtcLiveTranscodingState_CONNNECT(1),
        AliRtcLiveTranscodingState_RUNNING(2),
        AliRtcLiveTranscodingState_RECOVERING(3),
        AliRtcLiveTranscodingState_FAILURE(4),
        AliRtcLiveTranscodingState_END(5);
        private final int val;

        AliRtcLiveTranscodingState(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Codes 0 to 5 match the positions, so 2 gives RUNNING. 6 or a negative index is caught
         * and printed, and null is returned.
         */
        public static AliRtcLiveTranscodingState fromNativeIndex(int index) {
            AliRtcLiveTranscodingState state = null;
            try {
                state = AliRtcLiveTranscodingState.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return state;
        }
    }

    public enum AliRtcLiveTranscodingMediaProcessMode {
        AliRtcLiveTranscodingNormal(0),
        AliRtcLiveTranscodingVirtualBackground(1);
        private final int val;

        AliRtcLiveTranscodingMediaProcessMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingCropMode {
        AliRtcLiveTranscodingCrop(1),
        AliRtcLiveTranscodingFill(2);
        private final int val;

        AliRtcLiveTranscodingCropMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingFontType {
        NOTO_SERIF_CJKSC_REGULAR(0),
        ALIBABA_PUHUITI_REGULAR(1),
        ALIBABA_PUHUITI_BOLD(2),
        ALIBABA_PUHUITI_Heavy(3),
        ALIBABA_PUHUITI_LIGHT(4),
        ALIBABA_PUHUITI_MEDIUM(5);
        private final int val;

        AliRtcLiveTranscodingFontType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingSegmentType {
        AliRtcLiveTranscodingNoBody(0),
        AliRtcLiveTranscodingBody(1);
        private final int val;

        AliRtcLiveTranscodingSegmentType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * Unlike AliRtcAudioSampleRate, each code here is the rate in hertz, listed from 48000 down to
     * 8000.
     */
    public enum AliRtcLiveTranscodingAudioSampleRate {
        AliRtcLiveTranscoding_HZ_48000(48000),
        AliRtcLiveTranscoding_HZ_44100(44100),
        AliRtcLiveTranscoding_HZ_32000(32000),
        AliRtcLiveTranscoding_HZ_16000(16000),
        AliRtcLiveTranscoding_HZ_8000(8000);
        private final int val;

        AliRtcLiveTranscodingAudioSampleRate(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * The codes 0 to 17 run in groups of three per input count, ordered 1080P, 720P, 360P, while
     * Mixed stands apart at 9999.
     */
    public enum AliRtcLiveTranscodingTaskProfile {
        AliRtcLiveTranscoding_Profile_1IN_1080P(0),
        AliRtcLiveTranscoding_Profile_1IN_720P(1),
        AliRtcLiveTranscoding_Profile_1IN_360P(2),
        AliRtcLiveTranscoding_Profile_2IN_1080P(3),
        AliRtcLiveTranscoding_Profile_2IN_720P(4),
        AliRtcLiveTranscoding_Profile_2IN_360P(5),
        AliRtcLiveTranscoding_Profile_4IN_1080P(6),
        AliRtcLiveTranscoding_Profile_4IN_720P(7),
        AliRtcLiveTranscoding_Profile_4IN_360P(8),
        AliRtcLiveTranscoding_Profile_9IN_1080P(9),
        AliRtcLiveTranscoding_Profile_9IN_720P(10),
        AliRtcLiveTranscoding_Profile_9IN_360P(11),
        AliRtcLiveTranscoding_Profile_12IN_1080P(12),
        AliRtcLiveTranscoding_Profile_12IN_720P(13),
        AliRtcLiveTranscoding_Profile_12IN_360P(14),
        AliRtcLiveTranscoding_Profile_16IN_1080P(15),
        AliRtcLiveTranscoding_Profile_16IN_720P(16),
        AliRtcLiveTranscoding_Profile_16IN_360P(17),
        AliRtcLiveTranscoding_Profile_Mixed(9999);
        private final int val;

        AliRtcLiveTranscodingTaskProfile(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingSourceType {
        AliRtcLiveTranscodingCamera(0),
        AliRtcLiveTranscodingShareScreen(1);
        private final int val;

        AliRtcLiveTranscodingSourceType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingStreamType {
        AliRtcLiveTranscodingOrigin(0),
        AliRtcLiveTranscodingAudio(1),
        AliRtcLiveTranscodingVideo(2);
        private final int val;

        AliRtcLiveTranscodingStreamType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcLiveTranscodingMixMode {
        AliRtcLiveTranscodingSINGLE(0),
        AliRtcLiveTranscodingMIX(1);
        private final int val;

        AliRtcLiveTranscodingMixMode(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    public enum AliRtcVideoFormat {
        AliRtcVideoFormatBGRA(0),
        AliRtcVideoFormatI420(1),
        AliRtcVideoFormatNV21(2),
        AliRtcVideoFormatNV12(3),
        AliRtcVideoFormatRGBA(4),
        AliRtcVideoFormatI422(5),
        AliRtcVideoFormatARGB(6),
        AliRtcVideoFormatABGR(7),
        AliRtcVideoFormatRGB24(8),
        AliRtcVideoFormatBGR24(9),
        AliRtcVideoFormatRGB565(10),
        AliRtcVideoFormatTextureOES(11),
        AliRtcVideoFormatTexture2D(12);
        private final int val;

        AliRtcVideoFormat(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Codes 0 to 12 equal positions, so 1 gives I420, which is how AliRtcVideoSample picks its
         * default format. An index of 13 or above, or a negative one, is caught and printed, and
         * null is returned.
         */
        public static AliRtcVideoFormat fromNativeIndex(int index) {
            AliRtcVideoFormat videoFormat = null;
            try {
                videoFormat = AliRtcVideoFormat.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoFormat;
        }
    }

    /**
     * Codes 0 to 4 are positions, not byte counts: Alignment16 has code 4 and Alignment8 has code
     * 3. onGetVideoAlignment returns one of these codes.
     */
    public enum AliRtcVideoObserAlignment {
        AliRtcAlignmentDefault(0),
        AliRtcAlignmentEven(1),
        AliRtcAlignment4(2),
        AliRtcAlignment8(3),
        AliRtcAlignment16(4);
        private final int val;

        AliRtcVideoObserAlignment(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    // 可按位组合
    public enum AliRtcVideoObserPosition {
        /**
         * Codes are single bits, so all three positions together give 7, and a mask can be tested
         * with a bitwise AND against getValue().
         */
        AliRtcPositionPostCapture(1),
        AliRtcPositionPreRender(2),
        AliRtcPositionPreEncoder(4);
        private final int val;

        AliRtcVideoObserPosition(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }
    }

    /**
     * A plain interface, so an implementer must supply all five callbacks. registerAudioObserver
     * pairs it with an AliRtcAudioType, and unRegisterAudioObserver takes only that type, not the
     * observer.
     */
    public interface AliRtcAudioObserver {
        void onCaptureData(AliRtcAudioSample audioSample);

        void onCaptureProcessedRawData(AliRtcAudioSample audioSample);

        void onCaptureRawData(AliRtcAudioSample audioSample);

        void onPlaybackAudioFrameBeforeMixing(String uid, AliRtcAudioSample audioSample);

        void onRenderData(AliRtcAudioSample audioSample);
    }

    public static class AliRtcChannelRelayConfiguration {
        /**
         * Destinations are keyed by channel id, one auth info per channel.
         */
        private Map<String, AliRtcAuthInfo> mDestChannelInfos = new HashMap<>();

        /**
         * HashMap.put replaces any earlier entry for the same id. For example, adding channel "a"
         * twice keeps only the second AliRtcAuthInfo.
         */
        public void addDestChannelInfo(String channelId, AliRtcAuthInfo authInfo) {
            mDestChannelInfos.put(channelId, authInfo);
        }

        public void removeDestChannelInfo(String channelId) {
            mDestChannelInfos.remove(channelId);
        }

        public void removeAllDestChannelInfo() {
            mDestChannelInfos.clear();
        }

        /**
         * Returns the internal map itself, not a copy, so changes made through the returned map
         * change this configuration and what startChannelRelay or updateChannelRelay receive.
         */
        public Map<String, AliRtcAuthInfo> getDestChannelInfos() {
            return mDestChannelInfos;
        }
    }

    public enum AliRtcChannelRelayState {
        AliRtcChannelRelayStateInit(3),
        AliRtcChannelRelayStateConnecting(4),
        AliRtcChannelRelayStateRunning(5),
        AliRtcChannelRelayStateFailure(6);
        private final int value;

        AliRtcChannelRelayState(int value) {
            this.value = value;
        }
    }

    public enum AliRtcChannelRelayEvent {
        AliRtcChannelRelayStart,
        AliRtcChannelRelayUpdate,
        AliRtcChannelRelayStop
    }

    public enum AliRtcFeedbackType {
        AliRtcFeedbackVideoDeviceFail(101),
        AliRtcFeedbackVideoNotRender(102),
        AliRtcFeedbackAudioDeviceFail(201),
        AliRtcFeedbackAudioNotRender(202),
        AliRtcFeedbackAudioEchoError(203),
        AliRtcFeedbackChannelTypeError(301),
        AliRtcFeedbackSdkTypeError(302),
        AliRtcFeedbackNetworkUnfluent(401),
        AliRtcFeedbackVideoBlurring(402),
        AliRtcFeedbackUnkonw(-1);
        private final int val;

        AliRtcFeedbackType(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Indexes by position, not by the stored code, and starts from AliRtcFeedbackUnkonw. 0
         * gives AliRtcFeedbackVideoDeviceFail, whose code is 101, and 9 gives Unkonw. An index of
         * 101, 10 or -1 throws, is caught and printed, and leaves the result as Unkonw, so the
         * method never returns null.
         */
        public static AliRtcFeedbackType fromNativeIndex(int index) {
            AliRtcFeedbackType feedbackType = AliRtcFeedbackUnkonw;
            try {
                feedbackType = AliRtcFeedbackType.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return feedbackType;
        }
    }

    /**
     * quality is a raw int rather than one of the quality enums. toString prints userId last.
     */
    public static class AliRtcRemoteAudioStats {
        public String userId;
        public AliRtcAudioTrack audioTrack;
        public int quality;
        public int audioLossRate;
        public int rcvdBitrate;
        public int totalFrozenTimes;
        public int network_transport_delay;
        public int jitter_buffer_delay;

        @Override
        public String toString() {
            return "RtcRemoteAudioStats{" +
                    "audioTrack=" + audioTrack +
                    ", quality=" + quality +
                    ", audioLossRate=" + audioLossRate +
                    ", rcvdBitrate=" + rcvdBitrate +
                    ", totalFrozenTimes=" + totalFrozenTimes +
                    ", network_transport_delay=" + network_transport_delay +
                    ", jitter_buffer_delay=" + jitter_buffer_delay +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    public static class AliRtcLocalAudioStats {
        public AliRtcAudioTrack track;
        public int sentSamplerate = 0;
        public int numChannel = 0;
        public int sentBitrate = 0;

        @Override
        public String toString() {
            return "RtcLocalAudioStats{" +
                    "track=" + track +
                    ", sentSamplerate=" + sentSamplerate +
                    ", numChannel=" + numChannel +
                    ", sentBitrate=" + sentBitrate +
                    '}';
        }

        /**
         * Routes through AliRtcAudioTrack.fromNativeIndex, so 1 sets track to AliRtcAudioTrackMic,
         * while 0 or an out-of-range value such as 5 sets AliRtcAudioTrackNo.
         */
        public void convertIntToEnum(int track) {
            this.track = AliRtcAudioTrack.fromNativeIndex(track);
        }
    }

    public static class AliRtcRemoteVideoStats {
        public String userId;
        public AliRtcVideoTrack track;
        public int width;
        public int height;
        public int decodeFps;
        public int renderFps;
        public int frozenTimes;

        @Override
        public String toString() {
            return "RtcRemoteVideoStats{" +
                    "track=" + track +
                    ", width=" + width +
                    ", height=" + height +
                    ", decodeFps=" + decodeFps +
                    ", renderFps=" + renderFps +
                    ", frozenTimes=" + frozenTimes +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    public static class AliRtcLocalVideoStats {
        public String userId = "";
        public AliRtcVideoTrack track;
        public int targetEncodeBitrate;
        public int actualEncodeBitrate;
        public int sentBitrate;
        public int captureFps;
        public int sentFps;
        public int encodeFps;
        public int avgQp;

        @Override
        public String toString() {
            return "RtcLocalVideoStats{" +
                    "userId='" + userId + '\'' +
                    ", track=" + track +
                    ", targetEncodeBitrate=" + targetEncodeBitrate +
                    ", actualEncodeBitrate=" + actualEncodeBitrate +
                    ", sentBitrate=" + sentBitrate +
                    ", captureFps=" + captureFps +
                    ", sentFps=" + sentFps +
                    ", encodeFps=" + encodeFps +
                    ", avgQp=" + avgQp +
                    '}';
        }
    }

    public static class AliRtcStats {
        public long availableSendKbitrate;
        public long sentKbitrate;
        public long rcvdKbitrate;
        public long sentBytes;
        public long rcvdBytes;
        public float cpuUsage;
        public float systemCpuUsage;
        public long videoRcvdKbitrate;
        public long videoSentKbitrate;
        public long callDuration;
        public long sentLossRate;
        public long sentLossPkts;
        public long sentExpectedPkts;
        public long rcvdLossRate;
        public long rcvdLossPkts;
        public long rcvdExpectedPkts;
        public long lastmileDelay;

        @Override
        public String toString() {
            return "AliRtcStats{" +
                    "availableSendKbitrate=" + availableSendKbitrate +
                    ", sentKbitrate=" + sentKbitrate +
                    ", rcvdKbitrate=" + rcvdKbitrate +
                    ", sentBytes=" + sentBytes +
                    ", rcvdBytes=" + rcvdBytes +
                    ", cpuUsage=" + cpuUsage +
                    ", systemCpuUsage=" + systemCpuUsage +
                    ", videoRcvdKbitrate=" + videoRcvdKbitrate +
                    ", videoSentKbitrate=" + videoSentKbitrate +
                    ", callDuration=" + callDuration +
                    ", sentLossRate=" + sentLossRate +
                    ", sentLossPkts=" + sentLossPkts +
                    ", sent_expected_pkts=" + sentExpectedPkts +
                    ", rcvdLossRate=" + rcvdLossRate +
                    ", rcvdLossPkts=" + rcvdLossPkts +
                    ", rcvdExpectedPkts=" + rcvdExpectedPkts +
                    ", lastmileDelay=" + lastmileDelay +
                    '}';
        }
    }

    /**
     * Carries one video frame in one of two shapes: a GPU texture with an EGL context, transform
     * matrix and crop box, or a byte array with per-plane line sizes and rotation.
     * pushExternalVideoFrame takes it along with a track.
     */
    public static class AliRtcRawDataFrame {
        public long timestamp;
        public AliRtcVideoFormat format = AliRtcVideoFormat.AliRtcVideoFormatI420;
        public int[] lineSize = new int[4];
        public int textureId;
        public int width;
        public int height;
        public int cropLeft;
        public int cropTop;
        public int cropRight;
        public int cropBottom;
        public EGLContext eglContext14;
        public float[] transformMatrix;
        public byte[] frame;
        public int rotation;
        public int videoFrameLength;

        /**
         * Keeps the field defaults: I420 format, a zero-filled lineSize of four entries, and null
         * frame, matrix and context.
         */
        public AliRtcRawDataFrame() {
        }

        // 纹理帧
        public AliRtcRawDataFrame(int textureId, AliRtcVideoFormat format, int width, int height,
                                  float[] transformMatrix, int cropLeft, int cropTop, int cropRight, int cropBottom,
                                  EGLContext eglContext14) {
            // The texture constructor leaves frame null, rotation and videoFrameLength at 0, and
            // lineSize as the default four zeros.
            this.textureId = textureId;
            this.format = format;
            this.width = width;
            this.height = height;
            this.cropLeft = cropLeft;
            this.cropTop = cropTop;
            this.cropRight = cropRight;
            this.cropBottom = cropBottom;
            this.eglContext14 = eglContext14;
            this.transformMatrix = transformMatrix;
        }

        // 内存帧
        public AliRtcRawDataFrame(byte[] frame, AliRtcVideoFormat format, int width, int height, int[] lineSize,
                                  int rotation, int videoFrameLength) {
            // lineSize is stored by reference and replaces the default array, so later changes to
            // the caller's array show up here. The texture fields stay at 0 or null.
            this.frame = frame;
            this.format = format;
            this.width = width;
            this.height = height;
            this.lineSize = lineSize;
            this.rotation = rotation;
            this.videoFrameLength = videoFrameLength;
        }
    }

    public enum AliRtcRawDataStreamType {
        AliRTCSdkStreameTypeCapture,
        AliRTCSdkStreameTypeScreen
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive(0),
        AliRTCSdkLive(1);
        private final int val;

        AliRTCSdkClientRole(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * 0 gives Interactive and 1 gives Live, matching their codes. 2 or a negative index is
         * caught and printed, and null is returned.
         */
        public static AliRTCSdkClientRole fromNativeIndex(int index) {
            AliRTCSdkClientRole clientRole = null;
            try {
                clientRole = AliRTCSdkClientRole.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return clientRole;
        }
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkCommunication(0),
        AliRTCSdkInteractiveLive(1),
        AliRTCSdkInteractiveWithLowLatencyLive(2);
        private final int val;

        AliRTCSdkChannelProfile(int val) {
            this.val = val;
        }

        public int getValue() {
            return val;
        }

        /**
         * Codes 0 to 2 match positions, so 2 gives AliRTCSdkInteractiveWithLowLatencyLive. 3 or
         * beyond is caught and printed, and null is returned.
         */
        public static AliRTCSdkChannelProfile fromNativeIndex(int index) {
            AliRTCSdkChannelProfile channelProfile = null;
            try {
                channelProfile = AliRTCSdkChannelProfile.values()[index];
            } catch (Exception e) {
                e.printStackTrace();
            }
            return channelProfile;
        }
    }

    /**
     * Has no stored codes. The AliRtcVideoObserver sample callbacks receive it to say which source
     * a frame came from.
     */
    public enum AliRtcVideoSourceType {
        AliRTCSdkVideoSourceCameraType,
        AliRTCSdkVideoSourceScreenShareType
    }

    public static class AliRtcVideoSample {
        public byte[] data;
        public long dataFrameY = 0;
        public long dataFrameU = 0;
        public long dataFrameV = 0;
        /**
         * fromNativeIndex(1) resolves to AliRtcVideoFormatI420 by position. The initialiser runs
         * for every new sample, so each sample starts with that format.
         */
        public AliRtcVideoFormat format = AliRtcVideoFormat.fromNativeIndex(1);
        public int width = 0;
        public int height = 0;
        public int strideY = 0;
        public int strideU = 0;
        public int strideV = 0;
        public int rotate = 0;
        public long extraData = 0;
    }

    /**
     * Every int field starts at 0 and data starts null until filled.
     */
    public static class AliRtcAudioSample {
        public byte[] data;
        public int numSamples;
        public int bytesPerSample;
        public int numChannels;
        public int sampleRate;
        public int samplesPerSec;
        public long dataPtr = 0;
    }

    /**
     * No stored codes, so only the name and ordinal identify each type. registerAudioObserver and
     * unRegisterAudioObserver use it to select which AliRtcAudioObserver slot is meant.
     */
    public enum AliRtcAudioType {
        AliRtcPubObserver,
        AliRtcSubObserver,
        AliRtcRawDataObserver,
        AliRtcProcessedRawDataObserver,
        AliRtcSubBeforeMixObserver,
        AliRtcVolumeDataObserver
    }

    public static class AliRtcAudioVolume {
        public String mUserId;
        public int mVolume;
        public int mSpeechstate;
    }

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the one it uses.
     * Registration goes through registerAudioVolumeObserver, and unRegisterAudioVolumeObserver
     * takes no argument.
     */
    public static abstract class AliRtcAudioVolumeObserver {
        public void onActiveSpeaker(String uid) {
        }

        public void onAudioVolume(List<AliRtcAudioVolume> speakers, int totalVolume) {
        }
    }

    public enum AliRtcAudioPlayingErrorCode {
        AliRtcAudioPlayingNoError(0),
        AliRtcAudioPlayingOpenFailed(-100),
        AliRtcAudioPlayingDecodeFailed(-101);
        private int audioPlayErrorCode;

        AliRtcAudioPlayingErrorCode(int audioPlayErrorCode) {
            this.audioPlayErrorCode = audioPlayErrorCode;
        }

        public int getValue() {
            return audioPlayErrorCode;
        }

        /**
         * Maps by explicit switch: 0, -100 and -101 give the three constants, and any other value
         * returns null, so callers must check for null.
         */
        public static AliRtcAudioPlayingErrorCode fromNativeIndex(int value) {
            switch (value) {
                case 0:
                    return AliRtcAudioPlayingNoError;
                case -100:
                    return AliRtcAudioPlayingOpenFailed;
                case -101:
                    return AliRtcAudioPlayingDecodeFailed;
                default:
                    return null;
            }
        }
    }

    public enum AliRtcAudioPlayingStateCode {
        AliRtcAudioPlayingStarted(100),
        AliRtcAudioPlayingStopped(101),
        AliRtcAudioPlayingPaused(102),
        AliRtcAudioPlayingResumed(103),
        AliRtcAudioPlayingEnded(104),
        AliRtcAudioPlayingBuffering(105),
        AliRtcAudioPlayingBufferingEnd(106),
        AliRtcAudioPlayingFailed(107);
        private int audioPlayType;

        AliRtcAudioPlayingStateCode(int audioPlayType) {
            this.audioPlayType = audioPlayType;
        }

        public int getValue() {
            return audioPlayType;
        }

        /**
         * Codes 100 to 107 each map to their own constant, and anything else, such as 99 or 108,
         * returns null.
         */
        public static AliRtcAudioPlayingStateCode fromNativeIndex(int value) {
            switch (value) {
                case 100:
                    return AliRtcAudioPlayingStarted;
                case 101:
                    return AliRtcAudioPlayingStopped;
                case 102:
                    return AliRtcAudioPlayingPaused;
                case 103:
                    return AliRtcAudioPlayingResumed;
                case 104:
                    return AliRtcAudioPlayingEnded;
                case 105:
                    return AliRtcAudioPlayingBuffering;
                case 106:
                    return AliRtcAudioPlayingBufferingEnd;
                case 107:
                    return AliRtcAudioPlayingFailed;
                default:
                    return null;
            }
        }
    }

    /**
     * enableBackgroundExchange takes one of these together with an image path and an enable flag.
     */
    public enum AliRtcBokehScaleModel {
        AliRtcBokehScaleModelCrop(0),
        AliRtcBokehScaleModelFill(1);
        private int scaleMode;

        AliRtcBokehScaleModel(int scaleMode) {
            this.scaleMode = scaleMode;
        }

        public int getValue() {
            return scaleMode;
        }
    }

    /**
     * From here on the engine's operations are abstract; each fixes only a signature, and the
     * behaviour lives in a concrete subclass.
     */
    public abstract SurfaceView createRenderSurfaceView(Context context);

    public abstract TextureView createRenderTextureView(Context context);

    public abstract AliRtcEngine createChannel(String extras);

    public abstract void destroyChannel();

    public abstract int joinChannel(AliRtcAuthInfo authinfo, String username);

    public abstract int refreshAuthInfo(AliRtcAuthInfo authinfo);//Update authentication information

    public abstract int leaveChannel();

    public abstract void destroy();

    public abstract int setChannelProfile(AliRTCSdkChannelProfile channelProfile);

    public abstract int setClientRole(AliRTCSdkClientRole clientRole);

    public abstract int publishLocalAudioStream(boolean enabled);

    public abstract int publishLocalVideoStream(boolean enabled);

    public abstract int subscribeAllRemoteAudioStreams(boolean bSub);

    public abstract int subscribeRemoteAudioStream(String uid, boolean bSub);

    public abstract int subscribeAllRemoteVideoStreams(boolean subscribe);

    /**
     * Remote video subscription is chosen per user and per AliRtcVideoTrack, while
     * subscribeAllRemoteVideoStreams toggles every user at once.
     */
    public abstract int subscribeRemoteVideoStream(String uid, AliRtcVideoTrack track, boolean subscribe);

    public abstract int setDefaultSubscribeAllRemoteAudioStreams(boolean bSub);

    public abstract int setDefaultSubscribeAllRemoteVideoStreams(boolean bSub);

    public abstract int setRemoteDefaultVideoStreamType(AliRtcVideoStreamType streamType);

    public abstract int setRemoteVideoStreamType(String uid, AliRtcVideoStreamType streamType);

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract void stopRecord();

    public abstract int muteLocalCamera(boolean mute, AliRtcVideoTrack track);

    public abstract int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode audioMode);

    public abstract int muteAllRemoteAudioPlaying(boolean mute);

    public abstract int enableEncryption(boolean enable);

    public abstract int switchCamera();

    public abstract int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration config);

    public abstract int setParameter(String jsonStr);

    public abstract int updatePublishLiveStream(String url, AliRtcLiveTranscodingParam liveTranscoding);

    public abstract int startPublishLiveStream(String url, AliRtcLiveTranscodingParam liveTranscoding);

    public abstract void startLiveStreaming(AliRtcAuthInfo authInfo);

    public abstract int stopPublishLiveStream(String url);

    public abstract int stopLiveStreaming();

    public abstract AliRTCSdkClientRole getCurrentClientRole();

    public abstract void setRtcEngineNotify(AliRtcEngineNotify rtcEngineNotify);

    public abstract void setRtcEngineEventListener(AliRtcEngineEventListener rtcEngineEventListener);

    public abstract AliRtcConnectionStatus getCurrentConnectionStatus();

    public abstract AliRtcLiveTranscodingState getPublishLiveStreamState(String url);

    public abstract int switchChannel(AliRtcAuthInfo authinfo);

    /**
     * The three get*Data methods fill an AliRtcVideoSample supplied by the caller and report
     * success as a boolean, rather than returning a new sample.
     */
    public abstract boolean getVideoRenderData(String uid, AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample);

    public abstract boolean getVideoCaptureData(AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample);

    public abstract boolean getVideoPreEncoderData(AliRtcVideoTrack track, AliRtcVideoSample aliVideoSample);

    public abstract void unRegisterAudioVolumeObserver();

    public abstract void registerAudioVolumeObserver(AliRtcAudioVolumeObserver observer);

    public abstract int setMixedWithMic(boolean isMixed);

    public abstract boolean isCameraFocusPointSupported();

    public abstract int setCameraFocusPoint(float x, float y);

    public abstract boolean isCameraExposurePointSupported();

    public abstract int setCameraExposurePoint(float x, float y);

    public abstract boolean isCameraAutoFocusFaceModeSupported();

    public abstract boolean setCameraAutoFocusFaceModeEnabled(boolean enabled);

    public abstract int setBeautyEffect(boolean enable, AliRtcBeautyConfig rtcBeautyConfig);

    public abstract boolean isBeautifierEnabled();

    public abstract boolean isBeautifierAvailable();

    public abstract long getBeautyEngine();

    public abstract boolean isInCall();

    public abstract int enableBackgroundBlur(boolean bEnable, int nLevel);

    public abstract int enableBackgroundExchange(boolean enable, String imgPath, AliRtcBokehScaleModel bokehScaleModel);

    public abstract void registerLocalVideoTextureObserver(AliRtcTextureObserver observer);

    public abstract void unRegisterLocalVideoTextureObserver();

    public abstract int addVideoWatermark(AliRtcVideoTrack track, String imgPath, AliRtcWatermarkConfig watermarkConfig);

    public abstract int clearVideoWatermark(AliRtcVideoTrack track);

    public abstract int enablePlugin(String pluginName, String pluginPath, int operationType, int type, byte[] reserve);

    public abstract int removePlugin(int operationType);

    public abstract int setPluginOption(int operationType, int key, byte[] value);

    public abstract int getPluginOption(int operationType, int key, byte[] value);

    public abstract AliRtcCameraDirection getCurrentCameraDirection();

    /**
     * Takes one AliRtcVideoObserver. The matching unRegister method takes no argument.
     */
    public abstract void registerVideoSampleObserver(AliRtcVideoObserver videoSampleObserver);

    public abstract void unRegisterVideoSampleObserver();

    public abstract int muteRemoteAudioPlaying(String uid, boolean mute);

    public abstract int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track);

    public abstract int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack inTrack);

    public abstract int setLiveStreamingViewConfig(AliRtcVideoCanvas canvas, String uid);

    public abstract AliRtcRemoteUserInfo getUserInfo(String userId);

    public abstract String[] getOnlineRemoteUsers();

    public abstract boolean isUserOnline(String userId);

    public abstract int setPublishImage(String imgPath);

    public abstract int setRecordingVolume(int volume);

    public abstract int setPlayoutVolume(int volume);

    public abstract int getExternalAudioVolume();

    public abstract int setExternalAudioVolume(int volume);

    public abstract int enableEarBack(boolean enable);

    public abstract int setEarBackVolume(int volume);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int snapshotVideo(String filePath, AliRtcVideoTrack track);

    /**
     * AliRtcRecordType currently offers only an audio type. The audio and video config objects may
     * arrive with null fields, because their fields start null.
     */
    public abstract boolean startRecord(AliRtcRecordType recordType, AliRtcRecordFormat recordFormat, String filePath, AliRtcRecordAudioConfig audioConfig, AliRtcRecordVideoConfig videoConfig);

    public abstract void postFeedback(String uid, String channelId, String description, AliRtcFeedbackType type, long timestamp);

    // 加载动态库并创建单例
    public static AliRtcEngineImpl getInstance(Context context, String extras) {
        // Checked once without the lock, so callers that find an existing engine skip both library
        // loading and locking. The first call that completes construction decides the context and
        // extras, and later arguments are ignored.
        if (mInstance == null) {
            // If loading fails, nothing is built or logged here, and the method returns mInstance,
            // which is still null unless another thread has built it.
            if (AlivcDynamicSoLoad.loadLibrary(context)) {
                AlivcLog.i(TAG, "[API]getInstance:context:" + context.hashCode() + "&&extras" + extras);
                synchronized (AliRtcEngineImpl.class) {
                    // Replays the stored H5 mode after a successful load and before construction,
                    // so a mode set while the library was unavailable is offered to native code
                    // first.
                    setH5CompatibleMode(enableH5Modle);
                    // The caller's context is still strongly reachable through the parameter
                    // during this call, so the following get() returns it.
                    mContext = new WeakReference<Context>(context);
                    // Checked again under the lock, because two threads can both pass the first
                    // check; only the first thread to take the lock constructs the engine.
                    if (mInstance == null) {
                        mInstance = new AliRtcEngineImpl(mContext.get(), extras);
                    }
                }
            }
        }
        return mInstance;
    }

    // 加载动态库并创建单例
    public static AliRtcEngineImpl getInstance(Context context) {
        // Same flow as the two-argument overload, except that the engine is built with an empty
        // extras string and the log line omits extras.
        if (mInstance == null) {
            if (AlivcDynamicSoLoad.loadLibrary(context)) {
                AlivcLog.i(TAG, "[API]getInstance:context:" + context.hashCode());
                synchronized (AliRtcEngineImpl.class) {
                    setH5CompatibleMode(enableH5Modle);
                    mContext = new WeakReference<Context>(context);
                    if (mInstance == null) {
                        mInstance = new AliRtcEngineImpl(mContext.get(), "");
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Before AlivcDynamicSoLoad.isDuplicateLoadLibrary is true, it only records the value and
     * returns 0. After that, it forwards the value to nativeSetH5CompatibleMode and returns the
     * native result without updating enableH5Modle.
     */
    public static int setH5CompatibleMode(int enable) {
        int ret = 0;
        if (!AlivcDynamicSoLoad.isDuplicateLoadLibrary) {
            enableH5Modle = enable;
            AlivcLog.i(TAG, "getH5CompatibleMode,waiting LoadLibrary");
            return ret;
        }

        AlivcLog.i(TAG, "[API]setH5CompatibleMode:enable:" + enable);
        ret = AliRtcEngineImpl.nativeSetH5CompatibleMode(enable);
        return ret;
    }

    /**
     * Mirrors the setter: it returns the Java-side enableH5Modle while the flag is false, and the
     * native answer once it is true. After loading, the two values can therefore differ.
     */
    public static int getH5CompatibleMode() {
        int ret = 0;
        if (!AlivcDynamicSoLoad.isDuplicateLoadLibrary) {
            AlivcLog.i(TAG, "getH5CompatibleMode,waiting LoadLibrary");
            return enableH5Modle;
        }

        AlivcLog.i(TAG, "[API]nativeGetH5CompatibleMode");
        ret = AliRtcEngineImpl.nativeGetH5CompatibleMode();
        return ret;
    }

    /**
     * Sets the directory first and logs afterwards, returning AlivcLog's own result code
     * unchanged.
     */
    public static int setLogDirPath(String logDirPath) {
        int ret = AlivcLog.setLogDirPath(logDirPath);
        AlivcLog.i(TAG, "[API]setLogDirPath:logDirPath:" + logDirPath);
        return ret;
    }

    /**
     * The info lines before and after the change are skipped for None. A null argument fails with
     * NullPointerException when its value field is read.
     */
    public static void setLogLevel(AliRtcLogLevel logLevel) {
        if (AliRtcLogLevel.AliRtcLogLevelNone != logLevel) {
            AlivcLog.i(TAG, "[API]setLogLevel:logLevel:" + logLevel.value);
        }
        AlivcLog.changeLogLevel(logLevel.getValue());
        if (AliRtcLogLevel.AliRtcLogLevelNone != logLevel) {
            AlivcLog.i(TAG, "[API][End]setLogLevel");
        }
    }

    /**
     * Returns an empty string without calling native code while the library flag is false.
     * Afterwards, it returns whatever nativeGetErrorDescription gives for the code.
     */
    public static String getErrorDescription(int code) {
        String errorDes = "";
        if (!AlivcDynamicSoLoad.isDuplicateLoadLibrary) {
            AlivcLog.i(TAG, "getErrorDescription,waiting LoadLibrary");
            return errorDes;
        }
        AlivcLog.i(TAG, "[API]getErrorDescription");
        errorDes = AliRtcEngineImpl.nativeGetErrorDescription(code);
        return errorDes;
    }

    public static void uploadLog() {
        AlivcLog.uploadLog();
    }

    /**
     * While the library flag is false, it returns the stored VERSION_2. Once the flag is true,
     * each call queries native code again and saves the answer in VERSION_2 before returning it.
     */
    public static String getSdkVersion() {
        if (AlivcDynamicSoLoad.isDuplicateLoadLibrary) {
            AlivcLog.i(TAG, "[API]getSdkVersion");
            VERSION_2 = AliRtcEngineImpl.nativeGetSDKVersion();
            AlivcLog.i(TAG, "[API][End][Result]getSdkVersion:" + VERSION_2);
        }
        return VERSION_2;
    }

    //播放本地声音文件
    public abstract int playAudioEffect(int soundId, String filePath, int cycles, boolean publish);

    //停止播放声音文件
    public abstract int stopAudioEffect(int soundId);

    //加载声音文件但不马上播放
    public abstract int preloadAudioEffect(int soundId, String filePath);

    //卸载已加载的声音文件
    public abstract int unloadAudioEffect(int soundId);

    //暂停声音文件播放
    public abstract int pauseAudioEffect(int soundId);

    //继续播放已暂停的声音文件
    public abstract int resumeAudioEffect(int soundId);

    /**
     * The single-sound effect methods take the same int soundId that playAudioEffect and
     * preloadAudioEffect receive, while the All variants act without an id.
     */
    public abstract int pauseAllAudioEffects();

    public abstract int resumeAllAudioEffects();

    public abstract int stopAllAudioEffects();

    //获取声音播放器的播放音量。
    public abstract int getAudioEffectPlayoutVolume(int soundId);

    public abstract int getAudioEffectPublishVolume(int soundId);

    //设置声音播放器的播放音量。
    public abstract int setAudioEffectPlayoutVolume(int soundId, int volume);

    public abstract int setAllAudioEffectsPlayoutVolume(int volume);

    //设置声音播放器的推流音量。
    public abstract int setAudioEffectPublishVolume(int soundId, int volume);

    public abstract int setAllAudioEffectsPublishVolume(int volume);

    //播放音效声音设置：降调、升调
    public abstract int setAudioEffectPitchValue(double value);

    /**
     * The reverb parameter, reverb mode and voice-changer setters each take one of the enums
     * declared above rather than a raw int.
     */
    public abstract int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType paramType, float val);

    public abstract int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode);

    public abstract int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode);

    public abstract boolean isSpeakerOn();

    @Deprecated
    public abstract void setUsbDeviceEvent(AliRtcUsbDeviceEvent usbDeviceEvent);

    @Deprecated
    public abstract AliRtcUsbDeviceEvent getUsbDeviceEvent();

    public abstract void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration config);

    public abstract void showDebugView(ViewGroup containerView, int showType, String userId);

    @Deprecated
    public abstract int uplinkChannelMessage(String type, String message);

    @Deprecated
    public abstract int respondMessageNotification(String type, String receiverID, String response);

    public abstract int setAudioOnlyMode(boolean bEnable);

    public abstract boolean isAudioOnly();

    // 数据中继
    public abstract int startChannelRelay(AliRtcChannelRelayConfiguration config);

    /**
     * Start and update both take an AliRtcChannelRelayConfiguration, whose destination map can be
     * edited between calls through its add and remove methods.
     */
    public abstract int updateChannelRelay(AliRtcChannelRelayConfiguration config);

    public abstract int stopChannelRelay();

    public abstract int setAudioRouteDevice(AliRtcAudioRouteType device);

    public abstract Set<AliRtcAudioRouteType> getAudioRouteDevices();

    public abstract AliRtcAudioRouteType getCurrentAudioRouteDevice();

    //参考支持的 音质 和 场景 进行配置
    public abstract int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario);

    /**
     * The no-argument overload sits beside a boolean form that selects external PCM capture. Later
     * PCM frames arrive through pushExternalAudioFrameRawData.
     */
    public abstract int startAudioCapture();

    public abstract int startAudioCapture(boolean isExternalPcmCapture);

    public abstract int stopAudioCapture();

    public abstract int startAudioPlayer();

    public abstract int stopAudioPlayer();

    public abstract int setExternalAudioSource(boolean enable, int sampleRate, int numChannels);

    public abstract int setExteranlAudioRender(boolean enable, int sampleRate, int numChannels);

    public abstract void registerAudioObserver(AliRtcAudioType type, AliRtcAudioObserver audioObserver);

    public abstract void unRegisterAudioObserver(AliRtcAudioType type);

    /**
     * The capture push gives only a sample rate and timestamp, while the render push also states
     * sampleLength and numChannels, matching setExternalAudioSource and setExteranlAudioRender,
     * which both take a rate and channel count.
     */
    public abstract int pushExternalAudioFrameRawData(byte[] data, int sampleRate, long timestamp);

    public abstract int pushExternalAudioRenderRawData(byte[] data, int sampleLength, int sampleRate, int numChannels, long timestamp);

    public abstract int muteAllRemoteVideoRendering(boolean mute);

    public abstract boolean isCameraOn();

    @Deprecated
    public abstract boolean isUsbDeviceDetected();

    /**
     * Takes a boolean switch, a pixel-buffer flag, the target track and an AliRtcRenderMode;
     * frames then go through pushExternalVideoFrame for the same track.
     */
    public abstract void setExternalVideoSource(boolean value, boolean usePixelBuffer, AliRtcVideoTrack track, AliRtcRenderMode mode);

    public abstract int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack track);

    public abstract boolean isScreenSharePublished();//返回屏幕共享流是否正在发布

    /**
     * Three overloads: no arguments, an Intent, or an Intent plus an AliRtcScreenShareMode;
     * stopScreenShare ends sharing whichever overload started it.
     */
    public abstract int startScreenShare();

    public abstract int startScreenShare(Intent screenShareIntent);

    public abstract int startScreenShare(Intent screenShareIntent, AliRtcScreenShareMode mode);

    public abstract int stopScreenShare();

    public abstract void setScreenShareEncoderConfiguration(AliRtcScreenShareEncoderConfiguration screenShareEncoderConfiguration);

    public abstract int publishLocalDualStream(boolean enable);

    public abstract boolean isDualStreamPublished();

    /**
     * Accompaniment is a single track with no id. The file path, local-play flag, publish flag and
     * cycle count are given once at start, and the other accompany methods control that one track.
     */
    public abstract int startAudioAccompany(String filePath, boolean isLocalPlay, boolean isPublish, int playCycles);

    public abstract int stopAudioAccompany();

    public abstract int pauseAudioAccompany();

    public abstract int resumeAudioAccompany();

    public abstract int setAudioAccompanyVolume(int volume);

    public abstract int getAudioAccompanyPlayoutVolume();

    public abstract int getAudioAccompanyPublishVolume();

    public abstract int getAudioAccompanyDuration();

    public abstract int getAudioAccompanyCurrentPosition();

    public abstract int setAudioAccompanyPosition(int position);

    public abstract int setAudioAccompanyPlayoutVolume(int volume);

    public abstract int setAudioAccompanyPublishVolume(int volume);

    public abstract boolean isLocalAudioStreamPublished();

    public abstract boolean isLocalVideoStreamPublished();

    public abstract int setCameraZoom(float zoom);

    public abstract int setCameraFlash(boolean flash);

    public abstract int setPublishVideoStreamAttribute(AliRtcVideoTrack track, byte[] attributes);

    public abstract int enableAudioVolumeIndication(int tm, int smooth, int reportVad);

    public abstract int enableAudioDTX(boolean enable);

    public abstract int enableAudioAMD(boolean enable);

    /**
     * Takes an AliRtcAudioSampleRate constant, whose ids are positions rather than hertz, and
     * setSubscribeAudioNumChannel takes mono or stereo from AliRtcAudioNumChannel.
     */
    public abstract void setSubscribeAudioSampleRate(AliRtcAudioSampleRate sampleRate);

    public abstract void setSubscribeAudioNumChannel(AliRtcAudioNumChannel numChannel);

    public abstract int setRemoteAudioVolume(String uid, int volume);

    public abstract int enableSpeakerphone(boolean enable);

    public abstract int requestAudioFocus();

    public abstract int abandonAudioFocus();

    public abstract int setAudioShareVolume(int volume);

    public abstract int startIntelligentDenoise();

    public abstract void stopIntelligentDenoise();

    /**
     * Sends a caller-supplied byte array together with a repeat count and returns an int status.
     */
    public abstract int sendMediaExtensionMsg(byte[] data, int repeatCount);
    public abstract int enableMusicMode(boolean musicMode);
    public abstract int startNetworkQualityProbeTest();
    public abstract int stopNetworkQualityProbeTest();
}
