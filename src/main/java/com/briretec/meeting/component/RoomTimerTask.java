/*
 * Runs once a second on the Timer thread. It adds 1000 ms to the controller's elapsedMillis,
 * formats the total as HH:mm:ss, and sends the string to the handler, so the view is set on the
 * handler's thread.
 */
package com.briretec.meeting.component;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

class RoomTimerTask extends TimerTask {
    final MeetingRoomController owner;
    final Handler handler;

    RoomTimerTask(MeetingRoomController controller, Handler handler) {
        this.owner = controller;
        this.handler = handler;
    }

    @Override
    public void run() {
        owner.elapsedMillis = Long.valueOf(owner.elapsedMillis.longValue() + 1000);
        Message msg = new Message();
        msg.obj = new SimpleDateFormat("HH:mm:ss").format(new Date(owner.elapsedMillis.longValue()));
        handler.sendMessage(msg);
    }
}
