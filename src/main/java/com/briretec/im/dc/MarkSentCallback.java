/*
 * Runs after a database update of one message by local id finishes: sets the in-memory message to
 * status 1 and update type 2, then reports it to the synchronizer's listener, reached through
 * owner.sync, as a one-element list of updated messages.
 */
package com.briretec.im.dc;

import com.briretec.im.model.AHIMMessage;
import com.briretec.im.dc.db.MsgDbCallback;
import com.taobao.selvodor.db.logic.Result2;

import java.util.ArrayList;
import java.util.List;

class MarkSentCallback implements MsgDbCallback.OperationResultCallback {

    final ResendQueryCallback owner;
    final AHIMMessage message;

    MarkSentCallback(ResendQueryCallback owner, AHIMMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onResult(List<Result2> result) {
        message.status = 1;
        message.updateType = 2;
        ArrayList<AHIMMessage> messages = new ArrayList<>();
        messages.add(message);
        owner.sync.listener.onUpdatedMessages(messages);
    }
}
