/*
 * Relays Android activity lifecycle events to a list of callbacks on the AppLifecycleManager
 * handler thread, not on the thread that reported them. Each lifecycle method, and each add or
 * remove, wraps its arguments in a small Runnable task and posts it. The task classes then read or
 * change the callbacks list on that thread. Because all of them go through one queue, they run one
 * at a time in posting order, so a callback added before an event is posted sees that event.
 */
package com.taobao.cache.dispatch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(14)
class ActivityCallbacksDispatcher implements
        Application.ActivityLifecycleCallbacks,
        ActivityListenerRegistry<Application.ActivityLifecycleCallbacks> {

    /**
     * The task classes read and change this list directly, which is why it is package-visible.
     */
    final ArrayList<Application.ActivityLifecycleCallbacks> callbacks;

    {
        callbacks = new ArrayList<Application.ActivityLifecycleCallbacks>();
    }

    @Override
    public void register(Application.ActivityLifecycleCallbacks listener) {
        removeCallback(listener);
    }

    @Override
    public void unregister(Application.ActivityLifecycleCallbacks listener) {
        addCallback(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(new ActivityCreatedTask(this, activity, savedInstanceState));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(new ActivityStartedTask(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(new ActivityResumedTask(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(new ActivityPausedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(new ActivityStoppedTask(this, activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        post(new ActivitySaveStateTask(this, activity, outState));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(new ActivityDestroyedTask(this, activity));
    }

    public void addCallback(Application.ActivityLifecycleCallbacks callback) {
        // Null is rejected here, on the caller's thread, before anything is queued.
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        post(new AddActivityCallbackTask(this, callback));
    }

    public void removeCallback(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveActivityCallbackTask(this, callback));
    }

    private void post(Runnable task) {
        AppLifecycleManager.getInstance().post(task);
    }
}
