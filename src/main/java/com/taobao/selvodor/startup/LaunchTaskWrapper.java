/*
 * Adapts a LaunchTask to AsyncTask2 so the executor can schedule it; the name comes from taskName
 * and running calls launch with the application.
 */
package com.taobao.selvodor.startup;

import android.app.Application;

import com.taobao.selvodor.launch.task.LaunchTask;

class LaunchTaskWrapper extends AsyncTask2 {
    final AsyncTaskExecutor executor;
    final LaunchTask task;

    LaunchTaskWrapper(AsyncTaskExecutor executor, LaunchTask task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public String getName() {
        return task.taskName;
    }

    @Override
    public void run(Application application) {
        task.launch(application);
    }
}
