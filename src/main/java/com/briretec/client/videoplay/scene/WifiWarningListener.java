/*
 * Shows a long toast on the scene's activity whenever the network changes to any type other than
 * WiFi; losing the network altogether shows nothing.
 */
package com.briretec.client.videoplay.scene;

import android.widget.Toast;

import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;

/**
 * 监听网络状态
 */
class WifiWarningListener implements NetStateChangeReceiver.NetworkListener2 {

    final BaseVideoPlayScene scene;
    WifiWarningListener(BaseVideoPlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        if (!networkType.equals(networkType.NETWORK_WIFI)) {
            Toast.makeText(scene.activity, "非WiFi网络，注意流量消耗", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNetworkLost() {

    }
}
