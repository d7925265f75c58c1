/*
 * Completion callback for onMinimize's floating-window request. Both outcomes clear
 * smallWindowBusy so another minimize can start; only success also finishes the meeting activity.
 */
package com.briretec.meeting.component;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class SmallWindowCallback implements ConferenceListener {
    final MeetingRoomController owner;

    SmallWindowCallback(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        owner.smallWindowBusy = false;
        owner.activity.finish();
    }

    @Override
    public void onError(RtcErrorInfo rtcErrorInfo) {
        owner.smallWindowBusy = false;
    }
}
