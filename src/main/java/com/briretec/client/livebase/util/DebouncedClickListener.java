package com.briretec.client.livebase.util;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.CallSuper;

/**
 * {@link View.OnClickListener} that debounces multiple clicks posted in the interval
 * time. Subclasses override {@link #onDebouncedClick(View)}.
 */
public class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMillis;
    /**
     * Starting at 0 lets the first click through once uptime exceeds the interval.
     */
    private long lastClickTime = 0;

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public DebouncedClickListener() {
        this(500); // 500 MS Default
    }

    /**
     * Subclasses overriding onClick must call super, or debouncing and onDebouncedClick are lost.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        // The gap must strictly exceed the interval. Dropped clicks do not move lastClickTime, so
        // the window counts from the last accepted click.
        if (SystemClock.uptimeMillis() - lastClickTime > intervalMillis) {
            lastClickTime = SystemClock.uptimeMillis();
            onDebouncedClick(v);
        }
    }

    protected void onDebouncedClick(View v) {
    }
}
