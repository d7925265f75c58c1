/*
 * Launch task that runs a CrashRecoverRunnable, given this task and the application, on a new
 * thread so execute returns without waiting for it.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import com.taobao.selvodor.launch.task.LaunchTask;

public class SelvodorCrashHandleReportLaunchTask extends LaunchTask {

    public SelvodorCrashHandleReportLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        new Thread(new CrashRecoverRunnable(this, context)).start();
    }
}
