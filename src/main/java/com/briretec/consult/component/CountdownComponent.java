/*
 * Base component that gives subclasses a countdown on an Android Handler. startCountdown schedules
 * a message after each interval. handleMessage subtracts the interval and calls the onTick hook,
 * rescheduling while time remains. onDestroy cancels any pending messages.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class CountdownComponent extends BaseComponent<View> implements Handler.Callback {

    private static final int MSG_WHO = 0xff01;

    private Handler handler2;

    private long remainingSeconds = 0;
    private int intervalSeconds = 1; // 默认每秒回调一次Listener

    public CountdownComponent(ComponentHost host, Bundle arguments) {
        super(host, arguments);
    }

    @Override
    public void onDestroy() {
        cancelTimer();

        super.onDestroy();
    }

    protected void cancelTimer() {
        if (null != handler2) {
            // Passing null removes every pending message and callback on this handler, which stops
            // the countdown.
            handler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开启倒计时
     */
    protected void startCountdown(long totalSeconds, int intervalSeconds) {
        cancelTimer();
        // The old timer is cancelled before this check, so a call with zero or negative values
        // simply stops counting.
        if (totalSeconds <= 0 || intervalSeconds <= 0) {
            return;
        }

        this.remainingSeconds = totalSeconds;
        this.intervalSeconds = intervalSeconds;
        if (null == handler2) {
            // Created lazily; a handler built with only a callback binds to the looper of the
            // calling thread.
            handler2 = new Handler(this);
        }
        handler2.sendEmptyMessageDelayed(MSG_WHO, this.intervalSeconds * 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 剩余时长-间隔时长
        remainingSeconds -= intervalSeconds;
        onTick(remainingSeconds, intervalSeconds);
        // Rescheduling stops once the count is zero or below: with a total of 10 and an interval
        // of 4, onTick sees 6, 2 and then -2.
        if (remainingSeconds > 0) {
            handler2.sendEmptyMessageDelayed(MSG_WHO, this.intervalSeconds * 1000);
        }
        return true;
    }

    protected void onTick(long remainingSeconds, int intervalSeconds) {

    }

    @Override
    public View getContentView() {
        return null;
    }
}
