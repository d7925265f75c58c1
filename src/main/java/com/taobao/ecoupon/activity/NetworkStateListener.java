/*
 * Network listener that, on each reconnect, asks the user business to check the login status if
 * that business exists. A disconnect does nothing.
 */
package com.taobao.ecoupon.activity;

import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;

class NetworkStateListener implements NetStateChangeReceiver.NetStateListener {
    final PortalActivity activity;

    NetworkStateListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        if (activity.userBusiness != null) {
            activity.userBusiness.checkLoginStatus();
        }
    }

    @Override
    public void onNetDisconnected() {
    }
}
