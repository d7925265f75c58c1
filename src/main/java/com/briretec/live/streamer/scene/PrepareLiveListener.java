/*
 * Passes the RTC room's join callbacks on to the caller's StateListener. prepareLive hands an
 * instance to joinRoom, and when no listener was given each callback does nothing.
 */
package com.briretec.live.streamer.scene;

import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class PrepareLiveListener implements RtcStateListener {
    final StateListener listener;
    final StreamerScene2 scene;

    PrepareLiveListener(StreamerScene2 streamerScene2, StateListener stateListener) {
        this.scene = streamerScene2;
        this.listener = stateListener;
    }

    @Override // com.briretec.rtccore.RtcStateListener
    public void initialize() {
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            // Success of the join is reported through initialize(), the same success signal the
            // start and stop callbacks use.
            stateListener.initialize();
        }
    }

    @Override // com.briretec.rtccore.RtcStateListener
    public void setConfig(RtcErrorInfo rtcErrorInfo) {
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            // The RTC error info is handed over unchanged.
            stateListener.setConfig(rtcErrorInfo);
        }
    }
}
