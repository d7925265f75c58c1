/*
 * Starts a login through Login.login using the nick and id held in GlobalConfig, and first logs
 * the nick under the login task's log tag.
 */
package com.taobao.selvodor.launch.task;

import android.os.Bundle;

import com.taobao.alijk.launch.task.LoginLaunchTask2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.login4android.Login;
import com.taobao.tao.log.TLog;

public class EasyLoginRunnable implements Runnable {
    final LoginLaunchTask2 loginTask;

    public EasyLoginRunnable(LoginLaunchTask2 loginLaunchTask2) {
        this.loginTask = loginLaunchTask2;
    }

    @Override
    public void run() {
        TLog.logi(this.loginTask.task.logTag, "easy login, user name = " + GlobalConfig.userNick);
        Bundle bundle = new Bundle();
        // Besides false, the bundle is the only input to Login.login; note that the password key
        // is filled with GlobalConfig.userId.
        bundle.putBoolean("easylogin2", true);
        bundle.putString("username", GlobalConfig.userNick);
        bundle.putString("password", GlobalConfig.userId);
        Login.login(false, bundle);
    }
}
