/*
 * Handles sync type 40101, remove events. For each event with message ids, msgStatus is set to the
 * remove status on all of them, keyed by the type and the event time. Each finished update acks
 * and posts those ids.
 */
package com.briretec.him.msg;

import android.content.ContentValues;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.db.model.HIMMessageStatus;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.List;

public class RemoveSyncHandler extends AbstractSyncHandler<MsgRemoveEventModel> {

    public RemoveSyncHandler(HimSession session) {
        super(session);
    }

    @Override
    public Class<MsgRemoveEventModel> getModelClass() {
        return MsgRemoveEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] { 40101 };
    }

    @Override
    public void handleSyncBatch(int type, List<MsgRemoveEventModel> list, SyncAckCallback syncAckCallback) {
        // There is one update and one ack per non-empty event, so two events with ids ack twice.
        // Events without ids are neither written nor acked, so a batch where none has ids never
        // acks here.
        for (MsgRemoveEventModel model : list) {
            if(model.messageIds != null && model.messageIds.size() > 0) {
                // one value to one column
                ContentValues values = new ContentValues();
                values.put("msgStatus", HIMMessageStatus.MSG_STATUS_REMOVE);
                getSyncDao().updateMessages(model.messageIds, MsgListUtils.typeToKey(type), model.eventTime, values, result -> onRemoveDone(syncAckCallback, type, model, result));
            }
        }
    }

    /**
     * The result is not checked, so a failed update still acks and posts the ids.
     */
    private void onRemoveDone(SyncAckCallback syncAckCallback, int type, MsgRemoveEventModel model, DbResult result) {
        syncAckCallback.onAck();
        getEventBus().post(new EventData(type, model.messageIds));
    }
}
