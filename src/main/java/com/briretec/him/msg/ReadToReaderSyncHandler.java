/*
 * Handles sync type 40102, where read statuses reach the reader. The batch is acknowledged first.
 * Then each event that has message ids gets its readStatus written onto those messages, keyed by
 * the type and the event time, and every finished update posts an event with the ids.
 */
package com.briretec.him.msg;

import android.content.ContentValues;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.List;

public class ReadToReaderSyncHandler extends AbstractSyncHandler<MsgReadToReaderEventModel> {

    public ReadToReaderSyncHandler(HimSession session) {
        super(session);
    }

    @Override
    public Class<MsgReadToReaderEventModel> getModelClass() {
        return MsgReadToReaderEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] { 40102 };
    }

    @Override
    public void handleSyncBatch(int type, List<MsgReadToReaderEventModel> list, SyncAckCallback syncAckCallback) {
        // Acking before any writes means the ack never waits for the database. It is sent even
        // when every event is skipped or an update fails.
        syncAckCallback.onAck();
        for (MsgReadToReaderEventModel model : list) {
            if (model.messageIds != null && !model.messageIds.isEmpty()) {
                ContentValues values = new ContentValues();
                values.put("readStatus", model.readStatus);
                // One ContentValues per event, so every id in that event receives the same
                // readStatus; a null status is stored as null.
                getSyncDao().updateMessages(model.messageIds, MsgListUtils.typeToKey(type), model.eventTime, values, result -> onReadToReaderDone(type, model, result));
            }
        }
    }

    private void onReadToReaderDone(int type, MsgReadToReaderEventModel model, DbResult result) {
        // The result is ignored, so the ids are posted whether or not the update succeeded.
        getEventBus().post(new EventData(type, model.messageIds));
    }
}
