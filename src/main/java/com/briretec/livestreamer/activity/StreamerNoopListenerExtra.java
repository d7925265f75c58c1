/*
 * Third state listener that ignores all three callbacks. Unlike LiveExitCallback it neither shows
 * a toast nor opens the finish page, so any report sent to it is lost.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class StreamerNoopListenerExtra implements StateListener {

    final StreamerActivity activity;

    StreamerNoopListenerExtra(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onState(AHLiveError error) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void setConfig(RtcErrorInfo rtcErrorInfo) {
    }
}
