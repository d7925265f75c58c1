/*
 * Runnable that reports an account-detail change to the plugin, using the LoginAction constant's
 * name as the scene string.
 */
package com.example.ump_albbaccount_plugin;

import com.taobao.login4android.broadcast.LoginAction;

class UserInfoUpdateTask implements Runnable {
    final LoginReceiver receiver;
    final LoginAction action;
    UserInfoUpdateTask(LoginReceiver receiver, LoginAction action) {
        this.receiver = receiver;
        this.action = action;
    }
    @Override
    public void run() {
        receiver.plugin.onUserInfoUpdate(action.name());
    }
}
