/*
 * Launch task, at timePoint 2, that syncs configuration from the config center through
 * ConfigReader. It uses the context of the Application held by GlobalConfig, not the one passed to
 * run.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.config.ConfigReader;

public class TaoConfigLaunchTask extends LaunchTask {
    public static transient IpChange $ipChange;

    public TaoConfigLaunchTask() {
        super();
        this.timePoint = 2;
    }

    public void run(Application application) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("run.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            ConfigReader.syncFromConfigCenter(GlobalConfig.getApplication().getApplicationContext());
        }

    }
}
