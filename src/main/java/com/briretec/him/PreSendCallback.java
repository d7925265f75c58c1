/*
 * Receives the outcome of the pre-send step for one message. After a successful pre-send, the new
 * message is first written to the database by local id and is sent remotely only if that write
 * succeeds. After an unsuccessful pre-send, it is sent remotely straight away. Every failure path
 * marks the original message failed in both MessageManager and SendStats.
 */
package com.briretec.him;

import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.stat.SendStats;
import com.briretec.him.db.model.HIMMessage;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.msg.MessageCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class PreSendCallback extends MessageCallback {
    final MessageManager manager;
    final HIMMessage message;

    PreSendCallback(MessageManager manager, HIMMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onSuccess(HIMMessage newM, boolean isPreSendSuc) {
        if (isPreSendSuc) {
            manager.messageDao.updateMessageByLocalId(newM, result -> onPreSendUpdate(newM, message, result));

        } else {
            manager.sendMessageRemote(newM);
        }
    }

    /**
     * On a failed write the old message, not newM, is reported, so the failure is recorded under
     * its original local id.
     */
    private void onPreSendUpdate(HIMMessage newM, HIMMessage oldMsg, DbResult result) {
        if (result.isOk()) {
            manager.sendMessageRemote(newM);
        } else {
            manager.onSendMessageFailed(oldMsg);

            LogFacade.error("HAIM.Msg", "sendMessageFail:preSend2UpdateDB");
            SendStats.markFailed(oldMsg.localId, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "preSend2UpdateDBFail", ""));

        }
    }

    @Override
    public void onError(AHIMError result) {
        manager.onSendMessageFailed(message);
        MessageMonitor.logMessageResult("HAIM.Msg", "PreSendMessage", message, result);

        SendStats.markFailed(message.localId, result);
    }
}
