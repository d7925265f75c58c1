/*
 * Callback for the first step of starting a stream. For either error type it shows the error
 * message as a toast and restores the start button. On initialize it asks the streamer scene to
 * start live, passing a StreamerStartListener that keeps a link back to this object and its
 * activity.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class StreamerListener implements StateListener {
    final StreamerActivity activity;

    StreamerListener(StreamerActivity activity) {
        this.activity = activity;
    }

    public void onState(AHLiveError error) {
        MessageUtils.showToast(error.getMessage());
        this.activity.startButton.showContent();
    }

    public void setConfig(RtcErrorInfo error) {
        MessageUtils.showToast(error.getMessage());
        this.activity.startButton.showContent();
    }

    public void initialize() {
        // The second listener handles the outcome of startLive itself; its failures restore the
        // start button again and clear resumePending.
        this.activity.streamerScene.startLive(new StreamerStartListener(this));
    }
}
