package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the pages that are alive, oldest first, in MonitorHelper's log queue, so a failure report
 * can name the page the user started from.
 */
class MonitorLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final MonitorHelper helper;

    MonitorLifecycleCallbacks(MonitorHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MonitorHelper.logQueue.offer(activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MonitorHelper.logQueue.remove(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
