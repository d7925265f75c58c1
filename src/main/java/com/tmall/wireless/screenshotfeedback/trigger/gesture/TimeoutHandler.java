/*
 * A Handler on the main looper that passes message 0, the detector's hold timer, to
 * LongPressDetector.onHoldTimeout and ignores other message codes.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
    final LongPressDetector detector;

    TimeoutHandler(LongPressDetector detector, Looper looper) {
        super(looper);
        this.detector = detector;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            detector.onHoldTimeout();
        }
    }
}
