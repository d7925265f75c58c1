/*
 * Shows a long toast on the scene's activity when the connection is lost, or when it changes to
 * any network type other than Wi-Fi. The scene is held only to reach that activity.
 */
package com.briretec.scene;

import android.widget.Toast;

import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;

class NetStateListener implements NetStateChangeReceiver.NetworkListener2 {

    final BaseVideoListScene scene;
    NetStateListener(BaseVideoListScene scene) {
        this.scene = scene;
    }

    @Override
    public void onNetworkLost() {
        Toast.makeText(scene.activity, "断开网络连接", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        if (!networkType.equals(NetworkType.NETWORK_WIFI)) {
            Toast.makeText(scene.activity, "非WiFi网络，注意流量消耗", Toast.LENGTH_LONG).show();
        }
    }
}
