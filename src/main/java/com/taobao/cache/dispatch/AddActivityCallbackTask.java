/*
 * Appends one callback to an ActivityCallbacksDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import android.app.Application;

class AddActivityCallbackTask implements Runnable {

    final ActivityCallbacksDispatcher dispatcher;
    final Application.ActivityLifecycleCallbacks callback;

    AddActivityCallbackTask(ActivityCallbacksDispatcher dispatcher, Application.ActivityLifecycleCallbacks callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Skipping a callback that is already present keeps duplicates out, so each event reaches
        // it once.
        if (!dispatcher.callbacks.contains(callback)) {
            dispatcher.callbacks.add(callback);
        }
    }
}
