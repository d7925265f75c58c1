/*
 * Fans activity lifecycle events out to a list of callbacks synchronously, on whatever thread
 * delivers the event. Every read and change of the list holds the list's own monitor, so an add or
 * remove from another thread waits until a fan-out loop finishes. Unlike
 * ActivityCallbacksDispatcher, nothing is posted to the handler thread, so the callbacks see each
 * event before the lifecycle method returns.
 */
package com.taobao.cache.dispatch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(14)
class ActivityCallbacksList implements Application.ActivityLifecycleCallbacks,
        ActivityListenerRegistry<Application.ActivityLifecycleCallbacks> {

    /**
     * Lifecycle methods walk it in insertion order, so callbacks hear each event in the order they
     * were added.
     */
    private final ArrayList<Application.ActivityLifecycleCallbacks> callbacks;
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
        // The lock is held for the whole loop, so other threads can't add or remove callbacks
        // while the callbacks run.
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
    }

    public void addCallback(Application.ActivityLifecycleCallbacks callback) {
        // A null callback is rejected before the lock is taken.
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        synchronized (callbacks) {
            // The contains check keeps duplicates out, so adding the same callback twice still
            // delivers each event to it once.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        synchronized (callbacks) {
            // Removing a callback that isn't in the list leaves the list unchanged;
            // ArrayList.remove matches with equals and drops the first match.
            callbacks.remove(callback);
        }
    }

}
