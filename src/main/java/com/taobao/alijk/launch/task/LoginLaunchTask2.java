package com.taobao.alijk.launch.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.selvodor.launch.task.EasyLoginRunnable;

/**
 * Silent (monkey) mode: when the login selection screen named by the task comes up, signs in with
 * the configured test account instead of waiting for a user.
 */
public class LoginLaunchTask2 implements Application.ActivityLifecycleCallbacks {
    public final MonkeyLaunchTask task;
    final Application application;

    public LoginLaunchTask2(MonkeyLaunchTask task, Application application) {
        this.task = task;
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getClass().getName().equals(task.monkeyConfig)) {
            new Handler(Looper.getMainLooper()).post(new EasyLoginRunnable(this));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
