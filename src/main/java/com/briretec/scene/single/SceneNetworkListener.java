/*
 * Network listener that shows a long toast on the scene's activity whenever the network changes to
 * anything other than WiFi.
 */
package com.briretec.scene.single;

import android.widget.Toast;

import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;

class SceneNetworkListener implements NetStateChangeReceiver.NetworkListener2 {
    final BaseVideoPlayScene scene;

    SceneNetworkListener(BaseVideoPlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onNetworkChanged(NetworkType type) {
        // When the network is lost, onNetworkLost is called instead, and it does nothing, so no
        // toast appears.
        if (!type.equals(NetworkType.NETWORK_WIFI)) {
            Toast.makeText(scene.activity, "非WiFi网络，注意流量消耗", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNetworkLost() {
    }
}
