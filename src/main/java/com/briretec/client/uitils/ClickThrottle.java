/*
 * Wraps click listeners so that clicks closer together than an interval, 500 ms unless one is
 * given, are dropped. Each wrapper keeps its own last-click time, so the throttling applies to
 * each listener instance separately.
 */
package com.briretec.client.uitils;

import android.view.View;

/**
 * 点击事件节流控制器。
 */
public class ClickThrottle {

    public static View.OnClickListener throttle(View.OnClickListener clickListener) {
        return new ThrottledClickListener(clickListener);
    }

    public static View.OnClickListener throttle(View.OnClickListener clickListener, int intervalMillis) {

        return new ThrottledClickListener(clickListener, intervalMillis);
    }

    public static class ThrottledClickListener implements View.OnClickListener {
        private View.OnClickListener delegate;
        /**
         * Time in ms of the last click that reached the delegate; the start value of 0 lets the
         * first click through.
         */
        private long lastClickTime = 0;
        private long intervalMillis = 500;

        public ThrottledClickListener(View.OnClickListener listener) {
            delegate = listener;
        }

        public ThrottledClickListener(View.OnClickListener listener, int intervalMillis) {
            delegate = listener;
            this.intervalMillis = intervalMillis;
        }

        @Override
        public void onClick(View v) {
            long cur = System.currentTimeMillis();
            // Example with 500 ms: after a click passes at 1000 ms, a click at 1300 ms is dropped
            // and a click at 1500 ms passes.
            if (cur - lastClickTime >= this.intervalMillis) {
                delegate.onClick(v);
                // The time is taken after the delegate returns, so a slow handler lengthens the
                // quiet period.
                lastClickTime = System.currentTimeMillis();
            }
        }
    }
}
