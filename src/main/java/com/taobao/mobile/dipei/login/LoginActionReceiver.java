/*
 * Receives broadcasts from the login SDK, logs each one with its extras, and turns each known
 * LoginAction into a numbered Message posted to LoginManager's mainHandler.
 * LoginManager.handleMessage then handles the code on the main looper and relays it to the
 * registered handlers. The codes are 1 for success, 2 for logout, 3 for cancel, 5 for opening the
 * login page, 6 for a cancelled site account and 0 for other actions. A reset-status action sends
 * nothing.
 */
package com.taobao.mobile.dipei.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.thread.LoginThreadHelper;

import java.util.Date;

class LoginActionReceiver extends BroadcastReceiver {
    final LoginManager owner;

    LoginActionReceiver(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            TaoLog2.info("LoginAutoImpl",
                    "Process=" + LoginThreadHelper.getCurProcessName(context) + ", onReceive| action : " + action);
            String data = SystemUtils.bundleToString(intent.getExtras());
            TaoLog2.info("LoginAutoImpl", "onReceive|data:" + data);
            // The action string must match a LoginAction constant name exactly for Enum.valueOf.
            LoginAction loginAction = LoginAction.valueOf(action);
            if (loginAction != null) {
                Message message = Message.obtain();
                // -1 means nothing to send; only cases that assign 0 or more reach mainHandler.
                message.what = -1;
                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS:
                        message.what = 1;
                        // UserInfo is refreshed here, before message 1 is queued, so it already
                        // holds the new session values when handlers are notified.
                        this.owner.onLoginSuccess();
                        break;
                    case NOTIFY_LOGIN_CANCEL:
                        message.what = 3;
                        break;
                    case NOTIFY_LOGOUT:
                        TaoLog2.info("PortalActivity", "code=1000_41，收到登录SDK发出的退出登录广播");
                        message.what = 2;
                        break;
                    case NOTIFY_H5_CANCEL_SITE_ACCOUNT_SUCCESS:
                        message.what = 6;
                        break;
                    case NOTIFY_USER_LOGIN:
                        TaoLog2.info("PortalActivity", "code=1000_40，收到登录SDK发出的打开登录页面广播");
                        message.what = 5;
                        break;
                    case NOTIFY_RESET_STATUS:
                        // Reset-status leaves what at -1, so no message is sent.
                        break;
                    default:
                        //add failure monitor here
                        MonitorHelper.getInstance().commitAlarmFailure("Login", "Login", action, data);
                        message.what = 0;
                        com.taobao.statistic.a_2.b_2.a("AutoLogin", 4, "AUTO_LOGIN", this.owner.pageTag, "ERR",
                                new Date(System.currentTimeMillis()).toString());
                        break;
                }
                //如果有需要通知到Handler的消息，则发送消息，否则不发送
                if (message.what >= 0) {
                    this.owner.mainHandler.sendMessage(message);
                }
            }
        }
    }
}
