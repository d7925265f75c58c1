/*
 * Removes one callback from an ActivityCallbacksDispatcher's list when run on the handler thread.
 */
package com.taobao.cache.dispatch;

import android.app.Application;

class RemoveActivityCallbackTask implements Runnable {

    final ActivityCallbacksDispatcher dispatcher;
    final Application.ActivityLifecycleCallbacks callback;

    RemoveActivityCallbackTask(ActivityCallbacksDispatcher dispatcher, Application.ActivityLifecycleCallbacks callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An absent callback changes nothing; one removal suffices because the add task keeps
        // duplicates out.
        dispatcher.callbacks.remove(callback);
    }
}
