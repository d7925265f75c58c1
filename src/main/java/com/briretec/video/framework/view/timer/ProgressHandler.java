/*
 * Main-thread tick loop for RecordProgressController: while recording, each message polls the
 * position, raises the minimum-duration flag once, then either reschedules itself or stops at the
 * maximum.
 */
package com.briretec.video.framework.view.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
    final RecordProgressController owner;

    ProgressHandler(RecordProgressController controller, Looper looper) {
        super(looper);
        owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // A tick that arrives when not recording, or when there is no dispatcher, does nothing and
        // so ends the loop.
        if (owner.state == 1 && owner.dispatcher != null) {
            owner.position = owner.queryPosition();

            // threshold
            if (!owner.overThreshold && owner.position > owner.minDuration) {
                owner.overThreshold = true;
                if (owner.listener != null)
                    owner.listener.onOverThresholdChanged(true);
            }

            // At the limit the bar is pinned full and the label shows maxDuration; pause() adds a
            // mark and reports state 0, then state 2 is set and reported, which blocks start().
            if (owner.position >= owner.maxDuration) {
                owner.processBar.setPrecent(1.0f);
                owner.updateDisplay(owner.maxDuration);
                owner.pause();
                owner.state = 2;
                if (owner.listener != null)
                    owner.listener.onStateChanged(2);
            } else {
                owner.updateDisplay(owner.position);
                owner.processBar.setPrecent(owner.position / (float) owner.maxDuration);
                owner.handler.sendEmptyMessageDelayed(RecordProgressController.MESSAGE_REFRESH,
                        RecordProgressController.INTERVAL_MS);
            }
        }
    }

}
