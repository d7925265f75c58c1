/*
 * Handles sync type 40104, recall events. After filterLatestByMid, each remaining message id has
 * msgStatus set to the recall status, with its event time, in a single batch update. When that
 * update reports back, the sync is acked and an event with the ids is posted.
 */
package com.briretec.him.msg;

import android.content.ContentValues;

import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.db.model.HIMMessageStatus;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.List;

public class RecallSyncHandler extends AbstractSyncHandler<MsgRecallEventModel> {

    public RecallSyncHandler(HimSession session) {
        super(session);
    }

    @Override
    public Class<MsgRecallEventModel> getModelClass() {
        return MsgRecallEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] { 40104 };
    }

    @Override
    public void handleSyncBatch(int type, List<MsgRecallEventModel> list, SyncAckCallback syncAckCallback) {
        // Only the id and event time are read from each event; operator, sender, creation time and
        // recall details are not stored here.
        List<MsgRecallEventModel> list2 = MsgListUtils.filterLatestByMid(list);
        ArrayList<String> mids = new ArrayList<>();
        List<Long> eventTimes = new ArrayList<>();
        List<ContentValues> valuesList = new ArrayList<>();
        for (MsgRecallEventModel item : list2) {
            mids.add(item.getMid());
            eventTimes.add(item.getEventTime());
            // one value to one column
            ContentValues values = new ContentValues();
            values.put("msgStatus", HIMMessageStatus.MSG_STATUS_RECALL);
            valuesList.add(values);
        }
        getSyncDao().updateMessagesBatch(mids, MsgListUtils.typeToKey(type), eventTimes, valuesList,
                ret -> onRecallDone(syncAckCallback, type, mids, ret));
    }

    /**
     * The ack happens only here, so it waits for the batch update to call back, and a failed
     * result is acked too.
     */
    private void onRecallDone(SyncAckCallback syncAckCallback, int type, ArrayList<String> mids, DbResult ret) {
        syncAckCallback.onAck();
        getEventBus().post(new EventData(type, mids));
    }
}
