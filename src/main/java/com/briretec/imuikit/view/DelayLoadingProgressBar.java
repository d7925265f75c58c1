/*
 * A progress bar meant to appear only after a delay and, once shown, to stay visible for a minimum
 * time. show schedules showTask after SHOW_DELAY, and hide either hides at once or schedules
 * hideTask, with flags guarding against double scheduling.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DelayLoadingProgressBar extends ProgressBar {

    /**
     * -1 means no show time is recorded; show resets it to -1.
     */
    long lastShowTime = -1;
    boolean hideScheduled = false;
    boolean showScheduled = false;
    boolean hideRequested = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new DelayHideRunnable(this);
    private final Runnable showTask = new ShowTask(this);

    public DelayLoadingProgressBar(Context context) {
        this(context, null);
    }

    public DelayLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        cancelPending();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPending();
    }

    private void cancelPending() {
        handler.removeCallbacks(null);
    }

    private static final int MIN_VISIBILITY = 500; // ms
    private static final int SHOW_DELAY = 1000; // ms

    public synchronized void hide() {
        hideRequested = true;
        cancelPending();
        showScheduled = false;
        long diff = System.currentTimeMillis() - lastShowTime;
        // Example: with lastShowTime 200 ms ago, hideTask is posted for 500 − 200 = 300 ms later;
        // at 600 ms ago, or with no recorded time, the bar hides immediately.
        if (diff < MIN_VISIBILITY && lastShowTime != -1) {
            // Stops repeated hide calls from posting the task twice; show clears this flag.
            if (!hideScheduled) {
                handler.postDelayed(hideTask, MIN_VISIBILITY - diff);
                hideScheduled = true;
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void show() {
        lastShowTime = -1;
        hideRequested = false;
        cancelPending();
        hideScheduled = false;
        // Repeated show calls before the delay elapses post showTask only once; hide clears this
        // flag.
        if (!showScheduled) {
            handler.postDelayed(showTask, SHOW_DELAY);
            showScheduled = true;
        }
    }
}
