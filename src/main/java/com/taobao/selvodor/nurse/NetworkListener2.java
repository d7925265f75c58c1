/*
 * Network listener for CheckRisksService: a disconnect resets the owner's errorCount, and a
 * reconnect calls scheduleCheck with 1000 unless the owner is already verified.
 */
package com.taobao.selvodor.nurse;

import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;

class NetworkListener2 implements NetStateChangeReceiver.NetStateListener {
    final CheckRisksService owner;

    NetworkListener2(final CheckRisksService owner) {
        this.owner = owner;
    }
    @Override
    public void onNetDisconnected() {
        this.owner.errorCount = 0;
    }
    @Override
    public void onNetConnected(NetworkType networkType) {
        if (!this.owner.verified) {
            this.owner.scheduleCheck(1000);
        }
    }
}
