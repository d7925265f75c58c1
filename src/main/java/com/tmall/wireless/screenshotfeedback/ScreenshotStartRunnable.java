/*
 * Starts an activity from a given context when run, letting the launch be handed to whatever
 * executes Runnables. Both public fields must be set before run is called.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

public class ScreenshotStartRunnable implements Runnable {
    public static transient IpChange $ipChange;
    public Activity activity;
    public Intent screenshotIntent;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        activity.startActivity(screenshotIntent);
    }
}
