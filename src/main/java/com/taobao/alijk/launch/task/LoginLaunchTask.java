/*
 * Launch task that starts a login through a new LoginHelper each time it runs, passing no
 * arguments.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.selvodor.launch.task.LaunchTask;

public class LoginLaunchTask extends LaunchTask {
    public LoginLaunchTask() {
        priority = 2;
    }

    @Override
    public void execute(Application context) {
        LoginHelper helper = new LoginHelper();
        helper.login();
    }
}
