/*
 * Launch task that creates an InstantPatcher for the application and applies its patch as soon as
 * the task runs.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.android.alibaba.ip.server.InstantPatcher;
import com.taobao.selvodor.launch.task.LaunchTask;

public class HotPatchLaunchTask extends LaunchTask {
    public HotPatchLaunchTask() {
        priority = 1;
        launchMode = 2;
    }

    @Override
    public void execute(Application context) {
        final InstantPatcher patcher = InstantPatcher.create(context);
        patcher.applyPatch();
    }
}
