/*
 * Wraps the caller's StateListener as the RtcStateListener that StreamerScene.setMirrorMode hands
 * to the room. Both room callbacks are forwarded to that listener as they are.
 */
package com.briretec.live.streamer.scene;

import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class MirrorModeCallback implements RtcStateListener {

    final StreamerScene streamer;
    final StateListener callback;

    MirrorModeCallback(StreamerScene streamer, StateListener callback) {
        this.streamer = streamer;
        this.callback = callback;
    }

    /**
     * Reports completion with initialize.
     */
    @Override
    public void initialize() {
        this.callback.initialize();
    }

    /**
     * The RtcErrorInfo from the room reaches the caller unchanged, and nothing else is done here.
     */
    @Override
    public void setConfig(RtcErrorInfo info) {
        this.callback.setConfig(info);
    }
}
