/*
 * Runs once a database operation on a message completes: reports the message to the synchronizer's
 * listener as a one-element update list, then has the synchronizer replace its copy.
 */
package com.briretec.im.dc;

import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMMessage;
import com.taobao.selvodor.db.logic.Result2;

import java.util.ArrayList;
import java.util.List;

class MessageSaveCallback implements MsgDbCallback.OperationResultCallback {

    final MsgSynchronizer sync;
    final AHIMMessage message;

    MessageSaveCallback(MsgSynchronizer sync, AHIMMessage message) {
        this.sync = sync;
        this.message = message;
    }

    @Override
    public void onResult(List<Result2> template) {
        ArrayList<AHIMMessage> messages = new ArrayList<>();
        messages.add(message);
        sync.listener.onUpdatedMessages(messages);
        sync.replaceMessage(message);
    }
}
