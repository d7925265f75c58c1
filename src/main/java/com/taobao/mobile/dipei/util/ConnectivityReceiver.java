/*
 * Broadcast receiver that NetworkListener registers for connectivity changes. On each such
 * broadcast it reads the current connection type. Only when that differs from
 * NetworkListener.connectType does it store the new type and recompute the low-network mode.
 */
package com.taobao.mobile.dipei.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

final class ConnectivityReceiver extends BroadcastReceiver {
    ConnectivityReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and the null check keeps an Intent without an action from
        // throwing.
        if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkListener.ConnectType currentConnectType = NetworkListener.getConnectType(GlobalConfig.getApplication().getApplicationContext().getApplicationContext());
            // Comparing with the stored type filters repeated broadcasts; for example, WIFI
            // followed by WIFI again does nothing.
            if (currentConnectType != NetworkListener.connectType) {
                TaoLog2.debugTagged("HomePageNetwork", "ConnectType did changed, pre = " + String.valueOf(NetworkListener.connectType) + " current = " + currentConnectType);
                NetworkListener.connectType = currentConnectType;
                NetworkListener.updateNetworkMode(NetworkListener.connectType);
            } else {
                TaoLog2.debugTagged("HomePageNetwork", "ConnectType not changed, ignore");
            }
        }

    }
}
