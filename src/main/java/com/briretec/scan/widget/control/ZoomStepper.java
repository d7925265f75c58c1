/*
 * Animates a zoom value in ten steps on the main thread, posting one ZoomStepTask every 20 ms.
 * Each task reports a value to the listener, and the stepper schedules the next task until the
 * tenth step clears running.
 */
package com.briretec.scan.widget.control;

import android.os.Handler;
import android.os.Looper;

public class ZoomStepper {

    public ZoomStepper(ZoomStepListener listener) {
        this.listener = listener;
    }

    private ZoomStepListener listener;

    public interface ZoomStepListener {

        void onStep(int zoom);
    }

    volatile boolean running = false;
    private final int maxSteps = 10;
    /**
     * Static, so every stepper posts to the same main-looper handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    public void start(float from, int to) {
        // A negative start, or a call while a run is active, starts nothing and clears running.
        if (from < 0 || running)
            running = false;
        else {
            // The to argument only gates the start: values of 10 or more start nothing. The
            // integer part of from becomes the final value sent.
            if (to < maxSteps) {
                running = true;
                scheduleStep(0, (int) from);
            } else
                running = false;
        }
    }


    private void scheduleStep(int step, int value) {
        handler.postDelayed(new ZoomStepTask(this, step, value), 20);
    }

    final void step(int safeValue, int step, int value) {
        // Without a listener, nothing is reported and no further step is scheduled.
        if (listener == null)
            return;
        listener.onStep(safeValue);
        scheduleStep(step + 1, value);
    }
}
