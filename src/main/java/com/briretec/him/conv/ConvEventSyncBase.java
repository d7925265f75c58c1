/*
 * Shares the sync flow for conversation events that become column updates. A batch is cut to the
 * newest event per cid, each subclass turns an event into ContentValues, and the message DAO
 * applies all of them in one batch keyed by the status-time key for the sync type. The DAO's
 * per-cid results then decide whether a cid is announced on the event bus at once or is first
 * loaded from the server through RemoteConvFetchCallback.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.briretec.him.ConversationManager;
import com.briretec.him.HimSession;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.event.EventData;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class ConvEventSyncBase<T extends ConversationEvent> extends AbstractSyncHandler<T> {

    public ConvEventSyncBase(HimSession context) {
        super(context);
    }

    @Override
    public void handleSyncBatch(int type, List<T> data, SyncAckCallback callback) {
        // discard useless events
        List<T> dataToProcess = ConvUtils.dedupeByCid(data);
        // build data for batch operation
        ArrayList<String> cids = new ArrayList<>();
        // cids, timestamps and statuses are filled in step, so index i of each list belongs to the
        // same event.
        ArrayList<Long> timestamps = new ArrayList<>();
        Map<String, Long> cidTimeMap = new HashMap<>();
        ArrayList<ContentValues> statuses = new ArrayList<>();
        for (T eventModel : dataToProcess) {
            cidTimeMap.put(eventModel.getCid(), eventModel.getEventTime());
            ContentValues cv = buildValues(type, eventModel);
            // A null from buildValues leaves the event out of all three lists.
            if (cv != null) {
                cids.add(eventModel.getCid());
                timestamps.add(eventModel.getEventTime());
                statuses.add(cv);
            }
        }
        // batch operation and process callback data
        getMessageDao().updateByEvents(cids, ConvUtils.statusKeyFor(type),
                timestamps, statuses, r -> onRemoteFetched(callback, type, r));
    }

    private void onRemoteFetched(SyncAckCallback callback, int type, DbResult r) {
        // The batch is acknowledged as soon as the DAO answers, before any remote load.
        callback.onAck();
        List<DbResult> result = (List<DbResult>) r.value;
        ArrayList<String> unknownCids = new ArrayList<>();
        ArrayList<String> hitCids = new ArrayList<>();
        for (DbResult dbResult : result) {
            // Entries that are not ok are ignored. An ok entry whose operation was an update
            // counts as found locally, and any other ok operation is treated as a cid to load from
            // the server.
            if (dbResult.isOk())  {
                if (dbResult.operation == DbResult.OP_UPDATE) {
                    hitCids.add(dbResult.message);
                } else {
                    unknownCids.add(dbResult.message);
                }
            }
        }
        // notify conversations updated locally
        if (!hitCids.isEmpty()) {
            getEventBus().post(new EventData(type, hitCids));
        }
        // fetch unknown
        if (!unknownCids.isEmpty()) {
            final EventData sendEvent = new EventData(type, unknownCids);
            ConversationManager conversationManager = (ConversationManager)
                    context.getConversationApi();
            conversationManager.loadUserConversations(unknownCids,
                    new RemoteConvFetchCallback(this, sendEvent));
        }
    }

    /**
     * Returns the column values one event writes, or null to skip the event; the type lets one
     * subclass serve several sync types.
     */
    protected abstract ContentValues buildValues(int type, T eventModel);
}
