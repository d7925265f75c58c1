/*
 * Per-second countdown tick for LiveRoomRedPacketView: while time remains it redraws the counter,
 * subtracts 1000 ms and reschedules itself; otherwise it hides the view.
 */
package com.briretec.client.livebase.custom.redpacket;

import android.os.Handler;
import android.os.Message;

import com.briretec.live.consult.bean.RedPacketData;

class CountdownHandler extends Handler {
    final LiveRoomRedPacketView view;

    CountdownHandler(LiveRoomRedPacketView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.remainMillis > 0) {
            // The pulse starts once, below 31 s and only while receiving. The flag is set after
            // the call because startPulseAnimation returns early once it is set.
            if (view.status == RedPacketData.RedPacketStatus.receiving && !view.warned && view.remainMillis < 31 * 1000) {
                view.startPulseAnimation();
                view.warned = true;
            }
            view.updateCounter(view.remainMillis);
            view.remainMillis -= 1000;
            view.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            view.hide();
        }
    }
}
