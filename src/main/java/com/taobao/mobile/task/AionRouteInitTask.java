/*
 * Launch task that, when executed, initializes the AionRouteConfigManager singleton; the
 * Application argument is not passed to it.
 */
package com.taobao.mobile.task;

import android.app.Application;

import com.briretec.manager.aion.AionRouteConfigManager;
import com.taobao.selvodor.launch.task.LaunchTask;

public class AionRouteInitTask extends LaunchTask {

    public AionRouteInitTask(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void execute(Application application) {
        AionRouteConfigManager.getInstance().init();
    }
}
