/*
 * Turns login broadcasts into Runnable tasks that run on the main thread through the plugin, one
 * task type per LoginAction case; actions not listed in the switch are ignored.
 */
package com.example.ump_albbaccount_plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.session.SessionManager;

class LoginReceiver extends BroadcastReceiver {
    final AlbbAccountPlugin plugin;
    LoginReceiver(AlbbAccountPlugin plugin) {
        this.plugin = plugin;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The action string must exactly match the name of a LoginAction constant.
        LoginAction loginAction = LoginAction.valueOf(action);
        if (loginAction == null) {
            return;
        }
        intent.getStringExtra("loginId");
        intent.getIntExtra("errorCode", -1);
        // May be null; it is passed unchanged to the failure task.
        String errorMsg = intent.getStringExtra("message");
        switch (loginAction) {
            case NOTIFY_LOGIN_SUCCESS: {
                // The session manager is looked up here with the broadcast's context and carried
                // into the task.
                SessionManager sessionManager = SessionManager.getInstance(context);
                plugin.runOnMainThread(new LoginSuccessTask(this, sessionManager));
                return;
            }
            case NOTIFY_LOGOUT: {
                plugin.runOnMainThread(new LogoutTask(this));
                return;
            }
            case NOTIFY_LOGIN_CANCEL: {
                plugin.runOnMainThread(new LoginCancelTask(this));
                return;
            }
            case NOTIFY_LOGIN_FAILED: {
                plugin.runOnMainThread(new LoginFailTask(this, errorMsg));
                return;
            }
            // Mobile change, mobile binding and password recovery all report as user-info updates,
            // with the action name as the scene.
            case NOTIFY_CHANGE_MOBILE_SUCCESS:
            case NOTIFY_BIND_MOBILE_SUCCESS:
            case NOTIFY_FOUND_PASSWORD_SUCCESS: {
                plugin.runOnMainThread(new UserInfoUpdateTask(this, loginAction));
                return;
            }
        }
    }
}
