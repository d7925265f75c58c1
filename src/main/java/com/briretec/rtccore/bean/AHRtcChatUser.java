/*
 * Per-user call state layered on AHRtcUser: camera and screen SurfaceViews with flip and mute
 * flags, audio flags with volume and speaking state, and up and down network quality. All fields
 * are public and mutable. Video and audio start enabled and both qualities start at NetworkGood,
 * while the rest keep Java defaults.
 */
package com.briretec.rtccore.bean;

import android.view.SurfaceView;

public class AHRtcChatUser extends AHRtcUser {
    // video 相关参数
    public boolean isLocal;
    public boolean isAppBackground;
    public boolean isVideoEnable = true;
    public boolean isVideoMuted;
    public SurfaceView cameraSurface;
    public SurfaceView screenSurface;
    public boolean isCameraFlip;
    public boolean isScreenFlip;
    public boolean isShareScreen;
    // audio 相关参数
    public boolean isAudioEnable = true;
    public boolean isAudioMuted;
    public int speakVolume;
    public boolean isSpeaking;

    // 网络质量
    public RtcNetworkQuality upQuality = RtcNetworkQuality.NetworkGood;
    public RtcNetworkQuality downQuality = RtcNetworkQuality.NetworkGood;

    public Object context;

    /**
     * Sets only userId; userNick, role and the other inherited fields stay null.
     */
    public AHRtcChatUser(String userId){
        this.userId = userId;
    }

    /**
     * Leaves out isAppBackground, isShareScreen, context and every inherited field except userId.
     */
    @Override
    public String toString() {
        return "AHRtcChatUser{" +
                "isLocal=" + isLocal +
                ", isVideoMuted=" + isVideoMuted +
                ", isVideoEnable=" + isVideoEnable +
                ", cameraSurface=" + cameraSurface +
                ", screenSurface=" + screenSurface +
                ", isCameraFlip=" + isCameraFlip +
                ", isScreenFlip=" + isScreenFlip +
                ", isAudioMuted=" + isAudioMuted +
                ", isAudioEnable=" + isAudioEnable +
                ", isSpeaking=" + isSpeaking +
                ", speakVolume=" + speakVolume +
                ", upQuality=" + upQuality +
                ", downQuality=" + downQuality +
                ", userId=" + userId +
                '}';
    }
}
