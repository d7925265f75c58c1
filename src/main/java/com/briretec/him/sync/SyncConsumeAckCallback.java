/*
 * Ack callback that marks a dispatched group as synced in the manager's storage, but only when the
 * group was read from storage. Acks for data that was never stored do nothing.
 */
package com.briretec.him.sync;

import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class SyncConsumeAckCallback extends SyncAckCallback {
    final boolean ackOnConsume;
    final SyncManager manager;
    final ArrayList messages;

    SyncConsumeAckCallback(SyncManager manager, boolean ackOnConsume, ArrayList messages) {
        this.manager = manager;
        this.ackOnConsume = ackOnConsume;
        this.messages = messages;
    }

    @Override
    public void onAck() {
        if (this.ackOnConsume) {
            LogFacade.warn("HAIM.Sync", "[" + this.manager.tag + "] consumedMsgs:" + this.messages);
            this.manager.storage.markSyncDataSynced(this.messages);
        }
    }
}
