/*
 * Listens for sync events on behalf of one session and is registered by HimSession's constructor.
 * A too-long notification is logged with the session's domain and passed to handleTooLong, which
 * reloads conversations before acknowledging. Dispatch retry failures are answered with false.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMSyncData;
import com.alibaba.android.ark.AIMSyncDataExtend;
import com.alibaba.android.ark.AIMSyncPlusAck;
import com.alibaba.android.ark.AIMSyncPlusBizEventListener;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class SyncEventListener implements AIMSyncPlusBizEventListener {
    final HimSession session;

    SyncEventListener(HimSession session) {
        this.session = session;
    }

    @Override
    public String GetTag() {
        return "HAIM.Manager";
    }

    @Override
    public boolean OnDispatchRetryFailed(ArrayList<AIMSyncData> data) {
        return false;
    }

    @Override
    public void OnTooLong2(AIMSyncDataExtend trap, AIMSyncPlusAck ack) {
        LogFacade.warn("HAIM.Manager", "[" + session.getDomain() + "] OnTooLong2");
        session.handleTooLong(ack);
    }
}
