/*
 * Handles sync type 40103, read counts for messages the user sent. The batch is filtered through
 * MsgListUtils.filterLatestByMid and turned into parallel lists of ids, event times and column
 * values. These are written in one batch update; when it finishes, the sync is acked and one event
 * with all the ids is posted.
 */
package com.briretec.him.msg;

import android.content.ContentValues;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.List;

public class ReadToSenderSyncHandler extends AbstractSyncHandler<MsgReadToSenderEventModel> {

    public ReadToSenderSyncHandler(HimSession session) {
        super(session);
    }

    @Override
    public Class<MsgReadToSenderEventModel> getModelClass() {
        return MsgReadToSenderEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] { 40103 };
    }

    @Override
    public void handleSyncBatch(int type, List<MsgReadToSenderEventModel> list, SyncAckCallback syncAckCallback) {
        List<MsgReadToSenderEventModel> list2 = MsgListUtils.filterLatestByMid(list);
        // The three lists grow together in the loop, so position k in each describes the same
        // event.
        ArrayList<String> mids = new ArrayList<>();
        List<Long> eventTimes = new ArrayList<>();
        List<ContentValues> valuesList = new ArrayList<>();
        for (MsgReadToSenderEventModel item : list2) {
            mids.add(item.getMid());
            eventTimes.add(item.getEventTime());
            ContentValues values = new ContentValues();
            // Null counts from the event are stored as null column values.
            values.put("unreadCount", item.unreadCount);
            values.put("receiverCount", item.receiverCount);
            valuesList.add(values);
        }
        // The ack and the post wait for the batch write, unlike ReadToReaderSyncHandler. The
        // result is not checked, so a failed write is still acked.
        getSyncDao().updateMessagesBatch(mids, MsgListUtils.typeToKey(type), eventTimes, valuesList,
                ret -> onReadToSenderDone(syncAckCallback, type, mids, ret));
    }

    private void onReadToSenderDone(SyncAckCallback syncAckCallback, int type, ArrayList<String> mids, DbResult ret) {
        syncAckCallback.onAck();
        getEventBus().post(new EventData(type, mids));
    }
}
