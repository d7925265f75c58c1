/*
 * Waits for the first activity resume after the launch manager reports ready. It then unregisters
 * itself, runs every task configured for the boot-finished time point against the application, and
 * records a timing mark. Resumes before that point do nothing.
 */
package com.taobao.selvodor.launch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.selvodor.launch.task.LaunchTask;

import java.util.LinkedList;

/**
 * Runs the tasks of time point 3 (boot finished) once: on the first activity resumed after the
 * async tasks of onCreate are done.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final LaunchManager manager;

    ActivityLifecycleTracker(LaunchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Until the manager is ready, each resume returns here and the tracker stays registered.
        // The first resume after that point is the one that runs the tasks.
        if (!manager.isReady()) {
            return;
        }
        // Unregistering before the loop means a resume caused while the tasks run, or any later
        // one, never reaches this code again.
        manager.app.unregisterActivityLifecycleCallbacks(this);
        LinkedList<LaunchTask> tasks = manager.config.getTasks(LaunchConstants.TIME_POINT_ACCURATE_BOOT_FINISHED);
        // A null list means no tasks are set for this time point. The timing mark below is still
        // recorded.
        if (tasks != null) {
            for (LaunchTask task : tasks) {
                task.launch(manager.app);
            }
        }
        TimeTracker.getInstance().middle("init", "boot finished");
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
