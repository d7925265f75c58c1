/*
 * Broadcast receiver that reloads the host's contacts through queryContacts whenever a login
 * broadcast arrives.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听登录广播
 *
 */
class RevisitLoginReceiver extends BroadcastReceiver {
    final HomeRevisitPatientFragment host;

    RevisitLoginReceiver(HomeRevisitPatientFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions, and a null action, are ignored.
        if ("com.taobao.selvodor.login".equals(action)) {
            host.queryContacts();
        }
    }
}
