/*
 * Main-thread first step of a show. It stores the requested view and its activity on the manager,
 * then requeues the shared check so at most one copy of it is pending.
 */
package com.briretec.rtc.floating;

import android.app.Activity;

import com.briretec.rtc.floating.util.MainThreadHandler;

class ShowRequestTask implements Runnable {
    final FloatingWindowManager manager;
    final FloatingView pendingView;
    final Activity activity;
    ShowRequestTask(FloatingWindowManager manager, FloatingView pendingView, Activity activity) {
        this.manager = manager;
        this.pendingView = pendingView;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.pendingView = pendingView;
        manager.activity = activity;

        // Removing before posting merges rapid repeated show calls into one pending check, which
        // sees the latest view and activity.
        MainThreadHandler.getInstance().removeCallbacks(manager.showCheckTask);
        MainThreadHandler.getInstance().post(manager.showCheckTask);
    }
}
