/*
 * Counts started activities through the application's lifecycle callbacks and calls every listener
 * when the count drops back to zero. Registration happens in the constructor and lasts until
 * release(), which also drops the listeners. Only the started and stopped callbacks do anything.
 */
package com.youku.arch.slimlady;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities and tells its listeners when the app goes to the background
 * (no activity started any more). Holds the activity callbacks until release().
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBackground();
    }

    private final Application application;
    /**
     * Copy-on-write, so listeners can be added or the list cleared while onActivityStopped walks
     * it, without a ConcurrentModificationException.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between onStart and onStop. It starts at zero, so activities already
     * started before the monitor existed aren't counted.
     */
    private int startedCount;

    public ForegroundMonitor(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void release() {
        application.unregisterActivityLifecycleCallbacks(this);
        listeners.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps stops of activities started before registration from driving the
        // count negative. For example, start, start, stop, stop moves the count 1, 2, 1, 0 and
        // fires once, on the last stop.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
