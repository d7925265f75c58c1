/*
 * Relays connectivity callbacks from NetStateChangeReceiver into an AHLiveScene. It keeps the
 * scene's currentNetworkType up to date and turns the new network type into a LiveEvent passed to
 * scene.onLiveEvent. A switch from no network to any other type also calls scene.onRefresh. That
 * check runs before the stored type is overwritten, because it needs the old value.
 */
package com.briretec.client.livebase.scene;

import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

/**
 * 网络状态listener
 *
 */
class AHLiveSceneNetworkListener implements NetStateChangeReceiver.NetworkListener2 {
    final AHLiveScene scene;

    AHLiveSceneNetworkListener(AHLiveScene scene) {
        this.scene = scene;
    }

    @Override
    public void onNetworkLost() {
        LogFacade.warn(AHLiveScene.TAG, "onNetDisconnected");
        scene.currentNetworkType = NetworkType.NETWORK_NO;
        // Recording NETWORK_NO here is what lets the next onNetworkChanged detect that the
        // connection has come back.
        scene.onLiveEvent(new LiveEvent(AHLiveEventEnum.NETWORK_NO));
    }

    @Override
    public void onNetworkChanged(NetworkType newNetworkType) {
        LogFacade.warn(AHLiveScene.TAG, "onNetConnected|new:" + newNetworkType + "|current:" + scene.currentNetworkType);
        // Any cellular generation shows the non-wifi toast; wifi and unknown types show nothing.
        if (NetworkType.NETWORK_2G.equals(newNetworkType)
                || NetworkType.NETWORK_3G.equals(newNetworkType)
                || NetworkType.NETWORK_4G.equals(newNetworkType)
                || NetworkType.NETWORK_5G.equals(newNetworkType)) {
            MessageUtils.showToast("正在使用非wifi网络");
        }
        LiveEvent changedEvent = null;
        if (NetworkType.NETWORK_NO.equals(scene.currentNetworkType) && !NetworkType.NETWORK_NO.equals(newNetworkType)) {
            // 刚从无网络切换回来，刷新一次
            scene.onRefresh();
        }
        // Stored only after the offline check above, since that check compares against the
        // previous type.
        scene.currentNetworkType = newNetworkType;
        if (newNetworkType.equals(NetworkType.NETWORK_2G)) {
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_2G);
        } else if (newNetworkType.equals(NetworkType.NETWORK_3G)){
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_3G);
        } else if (newNetworkType.equals(NetworkType.NETWORK_4G)) {
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_4G);
        } else if (newNetworkType.equals(NetworkType.NETWORK_5G)) {
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_5G);
        } else if (newNetworkType.equals(NetworkType.NETWORK_WIFI)) {
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_WIFI);
        } else if (newNetworkType.equals(NetworkType.NETWORK_UNKNOWN)) {
            changedEvent = new LiveEvent(AHLiveEventEnum.NETWORK_UNKNOWN);
        }
        // A type not matched by the chain above, such as NETWORK_NO, leaves changedEvent null, and
        // no event is sent.
        if (null != changedEvent) {
            scene.onLiveEvent(changedEvent);
        }
    }
}
