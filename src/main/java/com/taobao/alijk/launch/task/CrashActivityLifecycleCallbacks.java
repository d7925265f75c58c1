/*
 * Takes effect only after the application registers an instance through
 * registerActivityLifecycleCallbacks. Activities created before that are never added, but when
 * they are destroyed removeActivity is still called for them.
 */
package com.taobao.alijk.launch.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.crash.CrashRecoveryUtil;

/**
 * Keeps the list of live activities that crash recovery works on: added when created, removed
 * when destroyed.
 */
class CrashActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final SelvodorCrashHandleTask task;
    final Application application;

    /**
     * The application is kept so that the CrashRecoveryUtil instance can be fetched on each event
     * instead of being held here.
     */
    CrashActivityLifecycleCallbacks(SelvodorCrashHandleTask task, Application application) {
        this.task = task;
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CrashRecoveryUtil.getInstance(application).addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing on destroy keeps finished activities off the list, so recovery does not act on
        // them.
        CrashRecoveryUtil.getInstance(application).removeActivity(activity);
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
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
