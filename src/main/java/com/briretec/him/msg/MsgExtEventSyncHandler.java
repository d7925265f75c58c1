/*
 * Applies extension-event sync batches of object types 40105 and 40108 to stored messages and
 * announces the changes on the event bus. handleSyncBatch keeps the latest event per mid, builds
 * one ContentValues row per kept event, and hands parallel mid, time and values lists to the
 * database helper. When the write reports back, handleMissingMessages acks the batch, starts a
 * remote fetch for each mid that had no existing row, and passes the rest to dispatchEvents.
 * dispatchEvents is also reached later through MissingMessageFetchCallback once a fetched message
 * arrives, so everything it needs from the batch comes in as arguments.
 */
package com.briretec.him.msg;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.briretec.him.HimSession;
import com.briretec.him.MessageManager;
import com.briretec.him.event.EventData;
import com.briretec.him.db.conversation.MessageDBHelper;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ResultCallback;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public class MsgExtEventSyncHandler extends AbstractSyncHandler<MsgSetExtEventModel> {

    public MsgExtEventSyncHandler(HimSession context) {
        super(context);
    }

    @Override
    public Class<MsgSetExtEventModel> getModelClass() {
        return MsgSetExtEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[]{40105, 40108};
    }

    @Override
    public void handleSyncBatch(int objectType, List<MsgSetExtEventModel> bodyModels, SyncAckCallback ackCallback) {
        // Events with an empty mid or a null time are dropped, and older duplicates are discarded,
        // so each mid appears at most once in the lists built below.
        List<MsgSetExtEventModel> filteredEvents = MsgListUtils.filterLatestByMid(bodyModels);
        List<String> mids = new ArrayList<>();
        List<Long> timestamps = new ArrayList<>();
        List<ContentValues> contents = new ArrayList<>();

        // mids, timestamps and contents are filled in step, so index k refers to the same event in
        // all three. dispatchEvents relies on this alignment between mids and contents.
        for (MsgSetExtEventModel eventModel : filteredEvents) {
            mids.add(eventModel.getMid());
            timestamps.add(eventModel.getEventTime());
            ContentValues values = new ContentValues();

            // For 40108 the whole extension map goes into userExtension. Every other type writes
            // extension, and if the map carries msgReCreateAt it also sets createAt to that value,
            // which later routes the mid to the 800004 event.
            if (objectType == 40108) {
                values.put("userExtension", JSON.toJSONString(eventModel.extension));
            } else {
                values.put("extension", JSON.toJSONString(eventModel.extension));
                if (eventModel.extension.containsKey("msgReCreateAt")) {
                    values.put("createAt", eventModel.extension.get("msgReCreateAt"));
                }
            }
            contents.add(values);
        }

        MessageDBHelper dbHelper = getSyncDao();
        // The batch is not acked here; the ack waits until this callback runs
        // handleMissingMessages.
        dbHelper.updateMessageEvents(mids, MsgListUtils.typeToKey(objectType), timestamps, contents, new ResultCallback() {
            @Override
            public void onResult(DbResult result) {
                handleMissingMessages(ackCallback, objectType, mids, contents, result);
            }
        });
    }

    /**
     * dbResult.value is read as a list with one DbResult per mid, where extra holds the mid. An
     * OP_INSERT result marks a mid with no existing message, which is fetched remotely and
     * dispatched later through MissingMessageFetchCallback. Every other result counts as applied
     * and is dispatched now.
     */
    private void handleMissingMessages(SyncAckCallback ackCallback, int objectType, List<String> originalMids, List<ContentValues> originalContents, DbResult dbResult) {
        // The ack comes before the remote fetches start, so their outcome does not hold back the
        // batch ack.
        ackCallback.onAck();
        List<DbResult> results = (List<DbResult>) dbResult.value;
        List<String> successfulMids = new ArrayList<>();

        for (DbResult res : results) {
            if (res.operation == DbResult.OP_INSERT) {
                LogFacade.warn(tag, res.extra + "not exist, to fetch remote...");
                ((MessageManager) context.getMessageManager()).getRemoteMessageByMid(res.extra, new MissingMessageFetchCallback(this, res, objectType, originalMids, originalContents));
            } else {
                successfulMids.add(res.extra);
            }
        }

        dispatchEvents(objectType, successfulMids, originalMids, originalContents);
    }

    /**
     * Splits the successful mids by whether their original content set createAt: those go out as
     * one event with code 800004, and the rest go out as one event with the batch's objectType. An
     * empty group posts nothing. Example: successful [a, b], where only a's values contain
     * createAt, posts 800004 with [a] and objectType with [b].
     */
    final void dispatchEvents(int objectType, List<String> successfulMids, List<String> originalMids, List<ContentValues> originalContents) {
        ArrayList<String> createAtMids = new ArrayList<>();
        ArrayList<String> otherMids = new ArrayList<>();

        for (String successfulMid : successfulMids) {
            for (int k = 0; k < originalMids.size(); k++) {
                String originalMid = originalMids.get(k);
                if (originalMid.equals(successfulMid)) {
                    ContentValues values = originalContents.get(k);
                    if (values.containsKey("createAt")) {
                        createAtMids.add(originalMid);
                    } else {
                        otherMids.add(originalMid);
                    }
                }
            }
        }

        if (!createAtMids.isEmpty()) {
            getEventBus().post(new EventData(800004, createAtMids));
        }
        if (!otherMids.isEmpty()) {
            getEventBus().post(new EventData(objectType, otherMids));
        }
    }
}
