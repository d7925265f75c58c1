/*
 * Wraps a ConferenceListener, which may be null, for a scene: on success it notifies the callback
 * first and then registers the scene as its RTC engine's remote-user listener; errors pass
 * straight through.
 */
package com.briretec.meeting;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.listener.RemoteUserListener;

class SceneCallbackWrapper implements ConferenceListener {

    final MeetingScene scene;
    final ConferenceListener callback;

    SceneCallbackWrapper(MeetingScene scene, ConferenceListener callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }

        // 注册RemoteUserListener
        this.scene.rtcEngine.setRemoteUserListener((RemoteUserListener) this.scene);
    }

    @Override
    public void onError(RtcErrorInfo errorInfo) {
        // 直接回调
        if (callback != null) {
            callback.onError(errorInfo);
        }
    }
}
