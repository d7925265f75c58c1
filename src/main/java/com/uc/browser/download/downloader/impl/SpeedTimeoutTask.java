/*
 * Runnable owned by SpeedMonitor that checks the monitor's deadline when it runs. If the deadline
 * has passed, it resets the monitor and tells the listener the speed changed. Otherwise it posts
 * itself again with the current deadline, because the monitor moves timeoutAt without posting a
 * new task.
 */
package com.uc.browser.download.downloader.impl;

import android.os.SystemClock;

import com.uc.browser.download.downloader.impl.util.TaskScheduler;

class SpeedTimeoutTask implements Runnable {
    final SpeedMonitor owner;

    SpeedTimeoutTask(SpeedMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public void run() {
        if (SystemClock.uptimeMillis() >= this.owner.timeoutAt) {
            this.owner.reset();
            this.owner.listener.onSpeedChanged();
        } else {
            TaskScheduler.getInstance().postDelayed(this.owner.timeoutTask, this.owner.timeoutAt);
        }
    }
}
