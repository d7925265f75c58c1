/*
 * Receives the listener's answer to a too-long2 notification. Success saves the fetched sync
 * position locally and passes it to the conversation module; failure only logs, so the previous
 * position stays.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMSyncPlusAck;
import com.alibaba.android.ark.AIMSyncPlusBizEventListener;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.sync.model.SyncInfoModel;
import com.taobao.diandian.util.LogFacade;

class TooLong2AckCallback extends AIMSyncPlusAck {
    final SyncManager owner;
    final AIMSyncPlusBizEventListener listener;
    final SyncInfoModel syncInfo;

    TooLong2AckCallback(SyncManager owner, AIMSyncPlusBizEventListener listener, SyncInfoModel syncInfo) {
        this.owner = owner;
        this.listener = listener;
        this.syncInfo = syncInfo;
    }

    @Override
    public void Success() {
        MessageMonitor.logEventWithInfo(owner.context.getDomain(), "OnTooLong2", "SUCCESS", null);
        LogFacade.warn("HAIM.Sync", "[" + owner.context.getDomain() + "] " + listener.GetTag() + " " +
            "OnTooLong2 success");
        // Once saved, later registrations send this position, because RegTokenCallback reads it
        // through getSyncInfo.
        owner.saveSyncInfo(syncInfo);
        owner.context.getConversationModule().setSyncState(syncInfo);
    }

    @Override
    public void Failed(String reason) {
        MessageMonitor.logEventWithInfo(owner.context.getDomain(), "OnTooLong2", "FAIL", null);
        LogFacade.warn("HAIM.Sync", "[" + owner.context.getDomain() + "] " + listener.GetTag() + " " +
            "OnTooLong2 fail");
    }
}
