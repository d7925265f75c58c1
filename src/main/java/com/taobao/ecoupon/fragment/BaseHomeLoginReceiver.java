/*
 * Broadcast receiver that re-runs the host fragment's onViewReady whenever a login broadcast
 * arrives.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听登录广播
 *
 */
class BaseHomeLoginReceiver extends BroadcastReceiver {

    final BaseHomeFragment host;

    BaseHomeLoginReceiver(BaseHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; with the literal first, an intent with a null action is also
        // ignored.
        if ("com.taobao.selvodor.login".equals(action)) {
            host.onViewReady();
        }
    }
}
