/*
 * After a remote fetch of a message that was missing from the local store succeeds, this re-runs
 * event dispatch for just that message's mid, reusing the original batch's mids and content values
 * so the dispatcher can still classify it.
 */
package com.briretec.him.msg;

import com.briretec.him.MessageManager;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;
import java.util.List;

class MissingMessageFetchCallback implements MessageManager.HimCallback {
    final MsgExtEventSyncHandler handler;
    final DbResult dbResult;
    final int syncType;
    final List msgIds;
    final List values;

    MissingMessageFetchCallback(MsgExtEventSyncHandler handler, DbResult dbResult, int syncType, List msgIds, List values) {
        this.handler = handler;
        this.dbResult = dbResult;
        this.syncType = syncType;
        this.msgIds = msgIds;
        this.values = values;
    }

    @Override
    public void onSuccess(HIMMessage model) {
        List<String> successfulIds = new ArrayList<>();
        // extra carries the mid that was looked up remotely, and it becomes the only successful
        // mid handed to dispatchEvents.
        successfulIds.add(dbResult.extra);
        this.handler.dispatchEvents(this.syncType, successfulIds, this.msgIds, this.values);
    }

    @Override
    public void onFailure(AHIMError error) {
    }
}
