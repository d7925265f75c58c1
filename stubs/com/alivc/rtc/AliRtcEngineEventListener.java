// Stand-in for the RTC engine's event callbacks about the local side (join/leave results,
// connection, publish/subscribe states). Every callback does nothing until overridden.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
    }

    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status,
                                         AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality,
                                        AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onOccurWarning(int warn, String message) {
    }

    public void onOccurError(int error, String message) {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onPerformanceLow() {
    }

    public void onPermormanceRecovery() {
    }

    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }

    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }

    public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                                int elapseSinceLastState, String channel) {
    }

    public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                                 int elapseSinceLastState, String channel) {
    }

    public void onAudioSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                             AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                             AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onScreenShareSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                                   AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
    }

    public void onSubscribeStreamTypeChanged(String uid, AliRtcEngine.AliRtcVideoStreamType oldStreamType,
                                             AliRtcEngine.AliRtcVideoStreamType newStreamType, int elapseSinceLastState, String channel) {
    }
}
