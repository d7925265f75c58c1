/*
 * Turns connectivity changes into scene updates: it keeps scene.networkType current, refreshes the
 * scene when a connection returns, and raises a matching LiveEvent through scene.onNotice. It also
 * shows a non-Wi-Fi warning toast on any cellular network.
 */
package com.briretec.live.scene.base;

import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class NetStateListener implements NetStateChangeReceiver.NetworkListener2 {
    final BaseLiveScene scene;
    NetStateListener(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public void onNetworkLost() {
        LogFacade.warn(scene.TAG, "onNetDisconnected");
        scene.networkType = NetworkType.NETWORK_NO;
        // The NETWORK_NO state set here is what makes the next onNetworkChanged with a real
        // network trigger a refresh.
        scene.onNotice(new LiveEvent(AHLiveEventEnum.NETWORK_NO));
    }

    @Override
    public void onNetworkChanged(NetworkType newNetwork) {
        LogFacade.warn(scene.TAG, "onNetConnected|new:" + newNetwork + "|current:" + scene.networkType);
        if (NetworkType.NETWORK_2G.equals(newNetwork)
            || NetworkType.NETWORK_3G.equals(newNetwork)
            || NetworkType.NETWORK_4G.equals(newNetwork)
            || NetworkType.NETWORK_5G.equals(newNetwork)) {
            MessageUtils.showToast("正在使用非wifi网络");
        }
        LiveEvent event = null;
        // Must be checked before networkType is overwritten below. Example: going from NETWORK_NO
        // to NETWORK_WIFI shows no toast, refreshes the scene, then raises NETWORK_WIFI.
        if (NetworkType.NETWORK_NO.equals(scene.networkType) && !NetworkType.NETWORK_NO.equals(newNetwork)) {
            scene.onRefresh();
        }
        scene.networkType = newNetwork;
        if (newNetwork.equals(NetworkType.NETWORK_2G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_2G);
        } else if (newNetwork.equals(NetworkType.NETWORK_3G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_3G);
        } else if (newNetwork.equals(NetworkType.NETWORK_4G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_4G);
        } else if (newNetwork.equals(NetworkType.NETWORK_5G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_5G);
        } else if (newNetwork.equals(NetworkType.NETWORK_WIFI)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_WIFI);
        } else if (newNetwork.equals(NetworkType.NETWORK_UNKNOWN)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_UNKNOWN);
        }
        // Types outside the listed six, NETWORK_NO among them, update networkType but raise no
        // event.
        if(event != null){
            scene.onNotice(event);
        }
    }
}
