/*
 * Delivers one activity-paused event to every callback of an ActivityCallbacksDispatcher, in list
 * order, on the handler thread.
 */
package com.taobao.cache.dispatch;

import android.app.Activity;
import android.app.Application;

class ActivityPausedTask implements Runnable {

    final ActivityCallbacksDispatcher dispatcher;
    final Activity activity;

    ActivityPausedTask(ActivityCallbacksDispatcher dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop takes no lock, since changes to the list wait in the same queue.
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivityPaused(activity);
        }
    }
}
