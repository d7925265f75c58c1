/*
 * Adapts Android's CountDownTimer to a CountDownTask. It forwards each tick's remaining
 * milliseconds and the final completion to the task's package-private callbacks.
 */
package com.taobao.alijk.common;

import android.os.CountDownTimer;

class CountDownTaskTimer extends CountDownTimer {

    final CountDownTask task;

    CountDownTaskTimer(CountDownTask task, long stopTimeOfSeconds, long countDownInterval) {
        super(stopTimeOfSeconds, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        task.onTaskTimeTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        task.onTimeTaskFinished();
    }
}
