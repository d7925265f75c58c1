/*
 * One-shot cross-activity callback: on its first a(Activity) call it configures screen metrics for
 * the application. It then unregisters itself, so later activities don't repeat the work.
 */
package com.taobao.selvodor.launch.task;

import android.app.Activity;
import android.app.Application;

import com.taobao.alijk.launch.task.ScreenConfigLaunchTask;
import com.taobao.android.lifecycle.PanguApplication;

public class ScreenConfigCallback implements PanguApplication.a_2 {

    final ScreenConfigLaunchTask task;

    final Application application;

    public ScreenConfigCallback(ScreenConfigLaunchTask screenConfigLaunchTask, Application application) {
        this.task = screenConfigLaunchTask;
        this.application = application;
    }

    @Override
    public void a(Activity activity) {
        this.task.configScreenMetrics(this.application);
        ((PanguApplication) this.application).unregisterCrossActivityLifecycleCallback(this);
    }
}
