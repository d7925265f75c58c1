/*
 * Pairs an activity with the paused flag read from its framework activity record; the no-argument
 * constructor leaves false and null.
 */
package com.taobao.trip.screenshotsdk;

import android.app.Activity;

public class ActivityInfo2 {
    private boolean paused;
    private Activity activity;

    public boolean isPaused() {
        return this.paused;
    }

    public Activity getActivity() {
        return this.activity;
    }


    public ActivityInfo2() {
    }

    public ActivityInfo2(boolean paused, Activity activity) {
        this.paused = paused;
        this.activity = activity;
    }
}
