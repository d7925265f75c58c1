/*
 * Drives the send loop. Each message with what == 1 sends message number sentCount, advances the
 * count and schedules the next tick one second later. Once past totalCount it posts ResetTestTask
 * ten seconds later.
 */
package com.briretec.imuikit.utils.debug;

import android.os.Handler;
import android.os.Message;

class StressTestHandlerCallback implements Handler.Callback {
    final StressTestDialog dialog;

    StressTestHandlerCallback(StressTestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (dialog.sentCount <= dialog.totalCount) {
                dialog.sendStressMessage(dialog.sentCount);
                dialog.sentCount++;
                dialog.handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Example: with total 600, messages 1..600 go out at one-second intervals, and the
                // 601st tick posts the reset instead of sending.
                dialog.handler.postDelayed(new ResetTestTask(this), 10000);
            }
        }
        return false;
    }
}
