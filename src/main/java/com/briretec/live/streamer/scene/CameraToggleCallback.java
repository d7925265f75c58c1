package com.briretec.live.streamer.scene;

import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

/**
 * initialize makes the room call that matches closeCamera and then reports initialize. setConfig
 * passes info to setConfig. Both skip a null callback.
 */
class CameraToggleCallback implements RtcStateListener {

    final StreamerScene streamer;
    final boolean closeCamera;
    final StateListener callback;

    CameraToggleCallback(StreamerScene streamer, boolean closeCamera, StateListener callback) {
        this.streamer = streamer;
        this.closeCamera = closeCamera;
        this.callback = callback;
    }

    @Override
    public void initialize() {
        // The branch follows the closeCamera value captured when the callback was created.
        if (closeCamera) {
            this.streamer.room.dispatchUsersUpdated();
        } else {
            this.streamer.room.getDefaultIndex();
        }
        if(this.callback != null) {
            this.callback.initialize();
        }
    }

    @Override
    public void setConfig(RtcErrorInfo info) {
        if(this.callback != null) {
            this.callback.setConfig(info);
        }
    }
}
