/*
 * Keeps LiveStreamerScene.networkType up to date and turns each connectivity change into a
 * LiveEvent that goes to scene.onNotice. When the network is lost, the type becomes NETWORK_NO and
 * a NETWORK_NO event is sent. When a later change moves away from NETWORK_NO, the scene is asked
 * to refresh before the stored type is overwritten.
 */
package com.briretec.live.streamer.scene;

import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;

class NetworkStateListener implements NetStateChangeReceiver.NetworkListener2 {

    final LiveStreamerScene scene;

    NetworkStateListener(LiveStreamerScene scene) {
        this.scene = scene;
    }

    @Override
    public void onNetworkLost() {
        LogFacade.warn(LiveStreamerScene.TAG, "onNetDisconnected");
        this.scene.networkType = NetworkType.NETWORK_NO;
        scene.onNotice(new LiveEvent(AHLiveEventEnum.NETWORK_NO));
    }

    @Override
    public void onNetworkChanged(NetworkType newType) {
        LogFacade.warn(LiveStreamerScene.TAG, "onNetConnected|new:" + newType + "|current:"
                + this.scene.networkType);
        // Only the cellular types, 2G through 5G, show the toast; wifi and unknown types do not.
        if (NetworkType.NETWORK_2G.equals(newType) || NetworkType.NETWORK_3G.equals(newType)
                || NetworkType.NETWORK_4G.equals(newType) || NetworkType.NETWORK_5G.equals(newType)) {
            MessageUtils.showToast("正在使用非wifi网络");
        }
        // This must run before networkType is overwritten below, because it compares against the
        // previous type. For example, NETWORK_NO to NETWORK_WIFI calls onRefreshRequested, but
        // NETWORK_WIFI to NETWORK_4G does not.
        if (NetworkType.NETWORK_NO.equals(this.scene.networkType) && !NetworkType.NETWORK_NO.equals(newType)) {
            scene.onRefreshRequested();
        }
        this.scene.networkType = newType;

        // A type not matched below, such as NETWORK_NO, leaves event null, so no notice is sent
        // for it.
        LiveEvent event = null;
        if (newType.equals(NetworkType.NETWORK_2G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_2G);
        } else if (newType.equals(NetworkType.NETWORK_3G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_3G);
        } else if (newType.equals(NetworkType.NETWORK_4G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_4G);
        } else if (newType.equals(NetworkType.NETWORK_5G)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_5G);
        } else if (newType.equals(NetworkType.NETWORK_WIFI)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_WIFI);
        } else if (newType.equals(NetworkType.NETWORK_UNKNOWN)) {
            event = new LiveEvent(AHLiveEventEnum.NETWORK_UNKNOWN);
        }
        if (event != null) {
            scene.onNotice(event);
        }
    }
}
