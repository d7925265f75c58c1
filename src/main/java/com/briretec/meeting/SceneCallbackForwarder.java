/*
 * Passes RtcStateListener events on to a ConferenceListener, which may be null. initialize is
 * reported as onSuccess. setConfig first detaches the scene from its RTC engine as remote-user
 * listener, then reports the error through onError.
 */
package com.briretec.meeting;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * 接收回调 -> 转发给{@link ConferenceListener}
 */
class SceneCallbackForwarder implements RtcStateListener {

    final MeetingScene scene;
    final ConferenceListener callback;

    SceneCallbackForwarder(MeetingScene scene, ConferenceListener callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void initialize() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        // 移除RemoteUserListener
        this.scene.rtcEngine.removeRemoteUserListener(this.scene);

        // 直接回调
        if (callback != null) {
            callback.onError(errorInfo);
        }
    }
}
