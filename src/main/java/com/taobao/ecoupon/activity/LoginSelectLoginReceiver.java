/*
 * On a login success broadcast, logs the event and has the login selection screen fetch its
 * conversation info.
 */
package com.taobao.ecoupon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.diandian.util.TaoLog2;

/**
 * Reacts only to the "com.taobao.selvodor.login" broadcast. Any other action is ignored.
 */
class LoginSelectLoginReceiver extends BroadcastReceiver {
    final LoginSelectActivity activity;

    LoginSelectLoginReceiver(LoginSelectActivity loginSelectActivity) {
        activity = loginSelectActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side keeps an intent with a null action from throwing.
        if ("com.taobao.selvodor.login".equals(intent.getAction())) {
            TaoLog2.info(activity.className, "code=1000_15\uFF0C登录SDK返回登录成功");
            activity.getConversationInfo();
        }
    }
}
