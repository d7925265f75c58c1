/*
 * Launch task that installs itself as the default uncaught-exception handler, keeping the previous
 * one, and registers CrashActivityLifecycleCallbacks on the application. On a crash it starts
 * CrashHandleActivity in a fresh task carrying the throwable, then passes the crash on to the
 * previous handler if there was one.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.alijk.activity.CrashHandleActivity;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.selvodor.launch.task.LaunchTask;

public class SelvodorCrashHandleTask extends LaunchTask implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    Application application;

    public SelvodorCrashHandleTask() {
        priority = 1;
    }

    @Override
    public void execute(Application application) {
        // The old handler is read before setDefaultUncaughtExceptionHandler, since afterwards the
        // getter would return this task.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(new CrashActivityLifecycleCallbacks(this, application));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TaoLog2.info(logTag, "uncaught crash:start crash handle activity");
        final Intent intent = new Intent(application, CrashHandleActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("crash", ex);
        intent.putExtras(bundle);
        application.startActivity(intent);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
