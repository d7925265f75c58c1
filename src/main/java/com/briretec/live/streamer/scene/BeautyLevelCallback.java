/*
 * Wraps the caller's StateListener as the RtcStateListener that StreamerScene.setBeautyLevel hands
 * to the room. Both room callbacks go straight to that listener, so the caller learns when the
 * beauty levels have been applied.
 */
package com.briretec.live.streamer.scene;

import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class BeautyLevelCallback implements RtcStateListener {

    final StreamerScene streamer;
    final StateListener callback;

    BeautyLevelCallback(StreamerScene streamer, StateListener callback) {
        this.streamer = streamer;
        this.callback = callback;
    }

    @Override
    public void initialize() {
        this.callback.initialize();
    }

    /**
     * Passes info from the room to setConfig unchanged.
     */
    @Override
    public void setConfig(RtcErrorInfo info) {
        this.callback.setConfig(info);
    }
}
