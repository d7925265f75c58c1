/*
 * Drives the red-packet countdown of LightsLiveComponent by reposting an empty message to itself
 * every second. Each message shows the remaining time and subtracts 1000 ms, until the count
 * reaches zero or below; that last value is shown once, which hides the packet, and the chain
 * stops.
 */
package com.briretec.live.consult.component.a;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final LightsLiveComponent owner;

    CountdownHandler(LightsLiveComponent owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: starting at 2500 the ticks show 2500, 1500 and 500; the count then drops to
        // -500, which is shown once and hides the view.
        if (owner.countdown > 0) {
            owner.showCountdown(owner.countdown);
            owner.countdown -= 1000;
            sendEmptyMessageDelayed(0, 1000);
        } else {
            owner.showCountdown(owner.countdown);
        }
    }
}
