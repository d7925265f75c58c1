/*
 * Delivers one save-instance-state event, with its Bundle, to every callback of an
 * ActivityCallbacksDispatcher, in list order, when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivitySaveStateTask implements Runnable {

    final ActivityCallbacksDispatcher dispatcher;
    final Activity activity;
    final Bundle bundle;

    ActivitySaveStateTask(ActivityCallbacksDispatcher dispatcher, Activity activity, Bundle bundle) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            // Each callback gets the same Bundle instance captured when the task was created.
            callback.onActivitySaveInstanceState(activity, bundle);
        }
    }
}
