/*
 * Launch task that initialises the AvfsManager singleton with the application, a null second
 * argument and a fresh AvfsDefaultConfig.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.alivfsadapter.AvfsDefaultConfig;
import com.taobao.alivfsadapter.AvfsManager;
import com.taobao.selvodor.launch.task.LaunchTask;

public class AVFSInitTask extends LaunchTask {

    public AVFSInitTask() {
        taskName = "AVFSInitTask";
        priority = 1;
    }

    @Override
    public void execute(Application context) {
        AvfsManager.getInstance().init(context, null, new AvfsDefaultConfig());
    }
}
