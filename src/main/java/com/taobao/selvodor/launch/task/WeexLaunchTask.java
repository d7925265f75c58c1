/*
 * Launch task with priority 3 that initialises the Weex SDK engine and then registers
 * JKMtopWVPlugin with the WindVane plugin manager under the name "MtopWVPlugin". Its work is in
 * execute, not run.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.SelvodorWXSDKEngine;
import com.taobao.mtop.wvplugin.JKMtopWVPlugin;

public class WeexLaunchTask extends LaunchTask {
    public static transient IpChange $ipChange;

    public WeexLaunchTask() {
        super();
        this.priority = 3;
    }

    public void execute(Application application) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            SelvodorWXSDKEngine.initSDKEngine();
            WVPluginManager.registerPlugin("MtopWVPlugin", JKMtopWVPlugin.class);
        }
    }
}
