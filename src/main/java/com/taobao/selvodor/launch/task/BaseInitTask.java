package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;

/**
 * First of the base tasks: makes the Application reachable through GlobalConfig for every task and
 * process that comes after it.
 */
public class BaseInitTask extends LaunchTask {

    public BaseInitTask() {
        priority = 0;
        launchMode = 2;
    }

    @Override
    public void execute(Application app) {
        GlobalConfig.setApplication(app);
    }
}
