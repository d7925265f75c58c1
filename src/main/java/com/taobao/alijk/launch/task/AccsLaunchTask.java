/*
 * Launch task that registers the AccsManager singleton and reports a login to it, but only in the
 * app's main process or its :channel process. Any other process, or one whose name cannot be read,
 * does nothing.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.accs.AccsManager;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.tmall.wireless.common.util.AppStatusCompat;

import java.util.Map;

public class AccsLaunchTask extends LaunchTask {
    private final String mainProcessName = "com.briretec.manager";
    private final String channelProcessName = "com.briretec.manager:channel";
    private Map<String, String> extras;

    public AccsLaunchTask(Map<String, String> extra) {
        priority = 2;
        launchMode = 2;
        extras = extra;
    }

    @Override
    public void execute(Application context) {
        String processName = AppStatusCompat.getProcessName(context);
        // A null or empty process name means the current process cannot be identified, so nothing
        // is registered.
        if (TextUtils.isEmpty(processName)) return;
        if (TextUtils.equals(processName, mainProcessName) || TextUtils.equals(processName, channelProcessName)) {
            AccsManager.getInstance();
            AccsManager.getInstance().register();
            AccsManager.getInstance().onLoginSuccess();
        }
    }

}
