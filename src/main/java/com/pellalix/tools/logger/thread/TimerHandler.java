/*
 * On the timer's looper, a run message executes the task and schedules the next run after the
 * interval; any other message clears all pending messages and stops the timer.
 */
package com.pellalix.tools.logger.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimerHandler extends Handler {
    final RepeatingTimer timer;

    TimerHandler(RepeatingTimer timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what != RepeatingTimer.what_run){
            this.removeCallbacksAndMessages(null);
            timer.stop();
            return;
        }
        timer.task.run();
        this.sendEmptyMessageDelayed(RepeatingTimer.what_run, timer.interval);
    }
}
