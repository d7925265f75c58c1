/*
 * Finishes the remote send of one message. On success, the response is converted to a message,
 * marked sent by its local id, logged, and written to the database. Event 800003 carrying the
 * original message is then dispatched on the session's event bus, whatever the write result. On
 * failure, a server-domain error with the response code and developer message marks the message
 * failed.
 */
package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.event.EventData;
import com.briretec.him.stat.SendStats;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.model.SendResultModel;
import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

class SendRpcCallback implements RpcCallback<SendResultModel> {
    final MessageManager manager;
    final HIMMessage message;

    SendRpcCallback(MessageManager manager, HIMMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onSuccess(RpcResponse2<SendResultModel> response) {
        // The converted message m, not the field, supplies the local id and the database row.
        HIMMessage m = ConvertUtil.fromSendResult(response.data);
        SendStats.markSent(m.localId);
        MessageMonitor.logMessage("HAIM.Msg", "sendMessageToRPC", message);
        manager.messageDao.updateMessage(m, result -> notifySendEvent(message, result));
    }

    private void notifySendEvent(HIMMessage message, DbResult result) {
        manager.context.getLocalStore().dispatch(new EventData(800003, message));
    }

    @Override
    public void onError(RpcResponse2 response) {
        AHIMError error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, "sendRPCFail", response.developerMessage);
        SendStats.markFailed(message.localId, error);

        MessageMonitor.logMessageResult("HAIM.Msg", "sendMessageToRPC", message, error);
        manager.onSendMessageFailed(message);
    }
}
