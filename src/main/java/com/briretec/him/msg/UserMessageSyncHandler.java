/*
 * Stores message sync batches of object type 40000 and announces them. Each batch is converted to
 * HIMMessage objects, tagged, given a default read status where one applies, optionally filtered
 * by the session's message processor, and then saved. Once the save reports back, the batch is
 * acked and two events carry the same message list.
 */
package com.briretec.him.msg;

import com.briretec.him.HimSession;
import com.briretec.him.MessageManager;
import com.briretec.him.event.EventData;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ResultCallback;
import com.briretec.him.model.UserMessageModel;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.List;

public class UserMessageSyncHandler extends AbstractSyncHandler<UserMessageModel> {

    public UserMessageSyncHandler(HimSession context) {
        super(context);
    }

    @Override
    public Class<UserMessageModel> getModelClass() {
        return UserMessageModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[]{40000};
    }

    @Override
    public void handleSyncBatch(int objectType, List<UserMessageModel> bodyModels, final SyncAckCallback ackCallback) {
        final ArrayList<HIMMessage> messages = ConvertUtil.toHIMMessages(bodyModels);
        for (HIMMessage message : messages) {
            message.breakTag = 3;
            // A message with no read status that was sent under the session's own key gets read
            // status 2; messages from others keep a null status.
            if (message.readStatus == null && this.context.getSessionKey().equals(message.sender)) {
                message.readStatus = 2;
            }
            MessageMonitor.logMessage(this.tag, "onReceivedMsg", message);
        }

        final MessageProcessor msgHandler = ((MessageManager) this.context.getMessageManager()).getMsgHandler();
        // Without a processor, all converted messages are saved. filterMessages works on the same
        // list object that is later saved and posted.
        if (msgHandler != null) {
            msgHandler.filterMessages(messages);
        }
        getSyncDao().saveMessages(messages, new ResultCallback() {
            @Override
            public void onResult(DbResult result) {
                notifyMessagesSaved(ackCallback, messages, objectType, result);
            }
        });
    }

    private void notifyMessagesSaved(SyncAckCallback ackCallback, ArrayList<HIMMessage> messages, int objectType, DbResult result) {
        // Acks first, then posts the same message list under 800001 and then under the batch's
        // objectType, in that order.
        ackCallback.onAck();
        getEventBus().post(new EventData(800001, messages));
        getEventBus().post(new EventData(objectType, messages));
    }
}
