/*
 * Handles the per-message results of writing a synced batch to the message store. Each result is
 * matched to the message at the same index and sets that message's updateType from the result
 * state. When deleteRemote is set, messages from other senders are reported as saved. The
 * conversation's stored messages are then queried through LocalMsgListCallback, which updates the
 * owner's message cache, and the batch is sorted by creation time and handed to the callback.
 */
package com.briretec.im.dc;

import com.briretec.im.AHIMEngine;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.convert.StatReporter;
import com.taobao.selvodor.db.logic.Result2;
import com.taobao.diandian.util.LogFacade;

import java.util.Collections;
import java.util.List;

class MsgSyncResultCallback implements MsgDbCallback.OperationResultCallback {
    final MsgSynchronizer owner;
    final List messages;
    final boolean deleteRemote;
    final MsgSynchronizer.MessagesCallback callback;

    MsgSyncResultCallback(MsgSynchronizer owner, List<AHIMMessage> messages,boolean deleteRemote, MsgSynchronizer.MessagesCallback callback) {
        this.owner = owner;
        this.messages = messages;
        this.deleteRemote = deleteRemote;
        this.callback = callback;
    }

    @Override
    public void onResult(List<Result2> results) {
        // With an empty result list nothing is queried, but the callback below still receives the
        // sorted messages.
        if (results.size() > 0) {
            AHIMMessage msg;
            Result2 rst;
            DCIMMsgDTO dbMsg;
            for (int i = 0; i < messages.size(); i++) {
                // Results pair with messages by position; messages past the end of the results
                // keep their updateType unchanged.
                if (results.size() > i) {
                    msg = (AHIMMessage) messages.get(i);
                    rst = results.get(i);
                    dbMsg = (DCIMMsgDTO) rst.data;
                    if (rst.state == Result2.STATE_OK) {
                        // A stored non-local row older than the incoming message gives 3; a local
                        // row, or one that is not older, gives 2. Example: stored createdAt 100,
                        // incoming 150, isLocal false, gives 3.
                        if (dbMsg.isLocal == false && msg.createdAt > dbMsg.createdAt) {
                            msg.updateType = 3;
                        } else {
                            msg.updateType = 2;
                        }
                        LogFacade.info("AHIM.MsgSynchronizer", "updateMessageByMid success: localId=" + msg.localid + " mid=" + msg.mid);
                    } else if (rst.state == Result2.STATE_EXISTS) {
                        // Any state other than OK or EXISTS leaves updateType as it was.
                        msg.updateType = 1;
                        LogFacade.info("AHIM.MsgSynchronizer", "addMessages success: localId=" + msg.localid + " mid=" + msg.mid);
                    }

                    if (deleteRemote && !owner.isSelf(msg.sender)) {
                        String localId = msg.localid;
                        // A localId entry in the extension takes the place of the message's own
                        // localid in the report.
                        if (msg.extension != null && msg.extension.containsKey("localId")) {
                            localId = msg.extension.get("localId");
                        }
                        StatReporter.reportSaveMsg(owner.userId, localId, msg.cid, msg.mid, AHIMEngine.EngineType.AHIMEngineTypeDuoCai.getValue());
                    }
                }
            }

            owner.messageStore.queryMsgsByCid(owner.cid, new LocalMsgListCallback(this));
        }

        if (callback != null) {
            // Sorts in place, ascending by createdAt, the same list object that
            // LocalMsgListCallback reads through parent.messages.
            Collections.sort(messages, new MessageCreatedAtComparator(this));
            callback.onMessages(messages);
        }
    }
}
