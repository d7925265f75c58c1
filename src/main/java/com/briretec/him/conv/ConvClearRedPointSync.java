/*
 * Handles the clear-red-point sync type. A batch is cut to one event per cid, the red points for
 * those cids are cleared through the message DAO, and the DAO's per-cid results are split into
 * cids found locally and cids that were not. Found cids are announced on the event bus at once.
 * The rest are first loaded from the server, and ClearRedPointFetchCallback announces them once
 * that load succeeds.
 */
package com.briretec.him.conv;

import com.briretec.him.ConversationManager;
import com.briretec.him.HimSession;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.event.EventData;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.List;

public class ConvClearRedPointSync extends AbstractSyncHandler<ConvClearRedPointEventModel> {

    public ConvClearRedPointSync(HimSession context) {
        super(context);
    }

    @Override
    public Class<ConvClearRedPointEventModel> getModelClass() {
        return ConvClearRedPointEventModel.class;
    }

    @Override
    public void handleSyncBatch(int type, List<ConvClearRedPointEventModel> data, SyncAckCallback callback) {
        // Only the newest event per cid is kept, and events with an empty cid are dropped here.
        List<ConvClearRedPointEventModel> dataToProcess = ConvUtils.dedupeByCid(data);
        ArrayList<String> cids = new ArrayList<>();
        for (ConvClearRedPointEventModel eventModel : dataToProcess) {
            cids.add(eventModel.cid);
        }
        // The DAO answers asynchronously, and the sync type is carried into the callback so that
        // posted events keep it.
        getMessageDao().clearRedPoints(cids,
                r -> onRemoteFetched(callback, type, r));
    }

    @SuppressWarnings("unchecked")
    private void onRemoteFetched(SyncAckCallback callback, int type,
                                 DbResult r) {
        // The batch is acknowledged as soon as the DAO answers, before and regardless of the
        // remote load below.
        callback.onAck();
        // The value is cast to a list of DbResult whose message holds a cid; an entry that is not
        // ok is treated as a cid with no local conversation.
        List<DbResult> result = (List<DbResult>) r.value;
        ArrayList<String> unknownCids = new ArrayList<>();
        ArrayList<String> hitCids = new ArrayList<>();
        for (DbResult dbResult : result) {
            if (dbResult.isOk()) {
                hitCids.add(dbResult.message);
            } else {
                unknownCids.add(dbResult.message);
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
                    new ClearRedPointFetchCallback(this, sendEvent));
        }
    }


    @Override
    protected int[] getSyncTypes() {
        return new int[]{40004};
    }
}
