/*
 * Reports the result of a follow request made from PlaybackTitleBarComponent: a failure becomes a
 * toast, and initialize() updates the follow button on the shared title bar.
 */
package com.briretec.live.consult.component;

import android.text.TextUtils;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.callback.TypedErrorCallback;
import com.briretec.rtccore.constant.RtcErrorInfo;

class DoctorFollowListener implements TypedErrorCallback {
    final PlaybackTitleBarComponent component;

    DoctorFollowListener(PlaybackTitleBarComponent component) {
        this.component = component;
    }

    @Override
    public void notifyFailure(AHLiveError error) {
        // Uses the error's own message when it has one; a null or empty message falls back to a
        // fixed toast text.
        if (TextUtils.isEmpty(error.getMessage())) {
            MessageUtils.showToast("关注失败");
        } else {
            MessageUtils.showToast(error.getMessage());
        }

    }

    @Override
    public void initialize() {
        this.component.consultPanel.showFollowButton();
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
    }

}
