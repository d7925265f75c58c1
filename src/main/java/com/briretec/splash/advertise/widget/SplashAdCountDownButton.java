/*
 * A one-shot countdown button whose ticks and finish callback run through a Handler on the main
 * looper, so listener calls arrive on the UI thread. startCountDown seeds the handler's secondLeft
 * and posts a tick message every 1000 ms. Each tick decrements the count and reports it, and when
 * it reaches zero a finish message is posted with no delay. setCountDownListener may be called
 * before or after starting, because the handler reads the listener field at each message.
 */
package com.briretec.splash.advertise.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public class SplashAdCountDownButton extends AppCompatButton {

    public SplashAdCountDownButton(Context context) {
        this(context, null);
    }

    public SplashAdCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bound to the main looper rather than the creating thread, so every message here is handled
     * on the UI thread.
     */
    private final CountDownHandler countDownHandler = new CountDownHandler(Looper.getMainLooper());

    public void setCountDownListener(CountDownListener listener) {
        countDownHandler.setListener(listener);
    }

    /**
     * A second call is ignored while isCounting is true, which keeps two one-second message chains
     * from running and doubling the tick rate.
     */
    public void startCountDown(int second) {
        if (!countDownHandler.isCounting()) {
            countDownHandler.startCountDown(second);
        }
    }

    /**
     * Removes both queued message kinds, so no further onTick or onFinish arrives after this call.
     */
    public void stopCountDown() {
        countDownHandler.cancelPending();
    }

    public interface CountDownListener {
        void onTick(int secondLeft);
        void onFinish();
    }

    private static class CountDownHandler extends Handler {
        private static final int TICK_MSG = 0;
        private static final int FINISH_MSG = 1;
        private int secondLeft;
        private CountDownListener listener;
        private boolean isCounting = false;

        public CountDownHandler(@NonNull Looper looper) {
            super(looper);
        }

        void setListener(CountDownListener listener) {
            this.listener = listener;
        }

        void startCountDown(int second) {
            this.secondLeft = second;
            isCounting = true;
            scheduleNextTick();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any message other than FINISH_MSG counts as a tick. For example, startCountDown(3)
            // reports onTick(2), onTick(1) and onTick(0) at about 1, 2 and 3 seconds, and then
            // onFinish. With 0 or a negative start, the first tick already reports a value at or
            // below zero and then finishes.
            if (msg.what != FINISH_MSG) {
                secondLeft--;
                if (listener != null) {
                    listener.onTick(secondLeft);
                }
                if (secondLeft <= 0) {
                    scheduleFinish();
                } else {
                    scheduleNextTick();
                }
            } else {
                isCounting = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }

        private void scheduleNextTick() {
            sendEmptyMessageDelayed(TICK_MSG, 1000);
        }

        private void scheduleFinish() {
            sendEmptyMessageDelayed(FINISH_MSG, 0);
        }

        boolean isCounting() {
            return isCounting;
        }

        void cancelPending() {
            removeMessages(TICK_MSG);
            removeMessages(FINISH_MSG);
        }
    }
}
