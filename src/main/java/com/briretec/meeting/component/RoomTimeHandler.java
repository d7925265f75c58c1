/*
 * Takes the formatted elapsed time from RoomTimerTask and writes it into the control view on the
 * looper of the thread that created this handler.
 */
package com.briretec.meeting.component;

import android.os.Handler;
import android.os.Message;

class RoomTimeHandler extends Handler {
    final MeetingRoomController owner;

    RoomTimeHandler(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.controlView.setRoomTime((String) msg.obj);
    }
}
