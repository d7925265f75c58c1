// Stand-in for the RTC engine's notifications about remote users (online/offline, tracks,
// mutes) and statistics. Every callback does nothing until overridden.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onBye(int code) {
    }

    public void onUserAudioMuted(String uid, boolean isMute) {
    }

    public void onUserVideoMuted(String uid, boolean isMute) {
    }

    public void onUserVideoEnabled(String uid, boolean isEnable) {
    }

    public void onUserAudioInterruptedBegin(String uid) {
    }

    public void onUserAudioInterruptedEnded(String uid) {
    }

    public void onUserWillResignActive(String uid) {
    }

    public void onUserWillBecomeActive(String uid) {
    }

    public void onFirstVideoFrameReceived(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int timeCost) {
    }

    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height,
                                             int elapsed) {
    }

    public void onRemoteVideoChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                     AliRtcEngine.AliRtcVideoState state, AliRtcEngine.AliRtcVideoReason reason) {
    }

    public void onVideoResolutionChanged(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height) {
    }

    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) {
    }

    public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) {
    }

    public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) {
    }

    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) {
    }

    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) {
    }
}
