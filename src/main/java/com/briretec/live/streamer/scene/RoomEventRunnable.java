/*
 * Holds one RtcEventInfo so it can be applied later as a Runnable. It is passed to
 * viewModel.setRtcState, and dropped if the scene has no viewModel when run executes.
 */
package com.briretec.live.streamer.scene;

import com.briretec.rtccore.constant.RtcEventInfo;

class RoomEventRunnable implements Runnable {

    final LiveStreamerScene streamer;
    final RtcEventInfo event;

    RoomEventRunnable(LiveStreamerScene streamer, RtcEventInfo event) {
        this.streamer = streamer;
        this.event = event;
    }

    @Override
    public void run() {
        if (this.streamer.viewModel != null) {
            streamer.viewModel.setRtcState(event);
        }
    }
}
