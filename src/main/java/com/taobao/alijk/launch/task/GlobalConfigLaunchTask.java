/*
 * Launch task that copies its three constructor flags into static GlobalConfig fields: enableDebug
 * to foreground, enableLog to debugLogging and enableStrictMode to offlineMode.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;

public class GlobalConfigLaunchTask extends LaunchTask {

    private boolean enableDebug;
    private boolean enableLog;
    private boolean enableStrictMode;

    public GlobalConfigLaunchTask(boolean enableDebug, boolean enableLog, boolean enableStrictMode) {
        priority = 1;
        launchMode = 2;
        this.enableDebug = enableDebug;
        this.enableLog = enableLog;
        this.enableStrictMode = enableStrictMode;
    }

    @Override
    public void execute(Application context) {
        // The values are written on every execute, overwriting whatever was set before.
        GlobalConfig.foreground = enableDebug;
        GlobalConfig.debugLogging = enableLog;
        GlobalConfig.offlineMode = enableStrictMode;
    }
}
