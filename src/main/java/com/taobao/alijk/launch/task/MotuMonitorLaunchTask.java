/*
 * Launch task that switches MonitorHelper on or off from GlobalConfig.enableTracking. When that
 * flag is true the monitors are disabled; otherwise they are enabled and registered.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.diandian.util.TaoLog2;

public class MotuMonitorLaunchTask extends LaunchTask {

    public MotuMonitorLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        TaoLog2.debugTagged(logTag, "GlobalConfig.INIT_MOTU = " + GlobalConfig.enableAnalytics);
        TaoLog2.debugTagged(logTag, "GlobalConfig.LOG_ENABLED = " + GlobalConfig.enableTracking);
        if (GlobalConfig.enableTracking) {
            MonitorHelper.getInstance().setEnabled(false);
        } else {
            MonitorHelper.getInstance().setEnabled(true);
            // registerMonitors runs only in the enabled branch, after setEnabled(true).
            MonitorHelper.getInstance().registerMonitors();
        }
    }
}
