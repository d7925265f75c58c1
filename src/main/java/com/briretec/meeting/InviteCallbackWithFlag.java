/*
 * On initialize, calls getStreamType on the scene's RTC engine with the host flag given at
 * construction; setConfig does nothing.
 */
package com.briretec.meeting;

import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class InviteCallbackWithFlag implements RtcStateListener {

    final MeetingScene scene;
    final boolean hostMode;

    InviteCallbackWithFlag(MeetingScene scene, boolean hostMode) {
        this.scene = scene;
        this.hostMode = hostMode;
    }

    @Override
    public void initialize() {
        // Both branches pass the same value that hostMode holds.
        if (hostMode) {
            this.scene.rtcEngine.getStreamType(true);
        } else {
            this.scene.rtcEngine.getStreamType(false);
        }
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        // pass
    }
}
