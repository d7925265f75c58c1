/*
 * Receives the result of stopping a live for LiveExitHandler. The two error callbacks first toast
 * their error's message, and every callback then opens the finish page, so the streamer leaves
 * whether or not stopping succeeded.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class LiveExitCallback implements StateListener {

    final LiveExitHandler exitHandler;

    LiveExitCallback(LiveExitHandler handler) {
        this.exitHandler = handler;
    }

    @Override
    public void onState(AHLiveError error) {
        MessageUtils.showToast(error.getMessage());
        this.exitHandler.openFinishPage();
    }

    @Override
    public void initialize() {
        this.exitHandler.openFinishPage();
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        MessageUtils.showToast(errorInfo.getMessage());
        exitHandler.openFinishPage();
    }
}
