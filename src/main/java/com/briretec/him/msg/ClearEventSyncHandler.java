/*
 * Handles sync events of type 40106, which clear a conversation's messages. Each batch is first
 * reduced with ConvUtils.dedupeByCid, and the sync store then clears the messages of each
 * remaining cid. When each clear completes, the sync is acknowledged and, only on success, an
 * event carrying the cid is posted.
 */
package com.briretec.him.msg;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.conv.ConvUtils;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ResultCallback;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.List;

public class ClearEventSyncHandler extends AbstractSyncHandler<MsgClearEventModel> {

    public ClearEventSyncHandler(HimSession session) {
        super(session);
    }

    @Override
    public Class<MsgClearEventModel> getModelClass() {
        return MsgClearEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] { 40106 };
    }

    @Override
    public void handleSyncBatch(int type, List<MsgClearEventModel> list, SyncAckCallback syncAckCallback) {
        // onAck runs once per remaining cid, so three distinct cids mean three acks. If the
        // deduped list is empty, onAck is never called here.
        for (MsgClearEventModel model : ConvUtils.dedupeByCid(list)) {
            getSyncDao().clearMessages(model.cid, (ResultCallback) result -> onClearDone(syncAckCallback, type, model, result));
        }
    }

    private void onClearDone(SyncAckCallback syncAckCallback, int type, MsgClearEventModel model, DbResult result) {
        // The ack comes before the result check, so a failed clear is still acknowledged but posts
        // no event.
        syncAckCallback.onAck();
        if (result.isOk())
            getEventBus().post(new EventData(type, model.cid));
    }
}
