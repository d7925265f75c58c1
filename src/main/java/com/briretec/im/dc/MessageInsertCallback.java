/*
 * Handles the row ids returned after a message is inserted into the local database. It logs the
 * outcome and tells an optional listener whether the insert worked, passing the same message back
 * in either case.
 */
package com.briretec.im.dc;

import com.briretec.im.callback.MessageErrorCallback;
import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.taobao.diandian.util.LogFacade;

class MessageInsertCallback implements MsgDbCallback.IdsCallback {

    final MsgSynchronizer sync;
    final AHIMMessage message;
    final MessageErrorCallback listener;

    MessageInsertCallback(MsgSynchronizer messageSynchronizer, AHIMMessage message, MessageErrorCallback listener) {
        this.sync = messageSynchronizer;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onIds(long[] indices) {
        // Success needs a non-null, non-empty array whose first id is not negative, so null, an
        // empty array or {-1} all count as failure.
        boolean success = indices != null && indices.length > 0 && indices[0] >= 0;
        // The logged index falls back to -1 when no id came back.
        LogFacade.warn("AHIM.MsgSynchronizer", "sendMessageToLocal success=" + success
                + "|localId=" + message.localid + " mid=" + message.mid
                + " index=" + (indices != null && indices.length > 0 ? indices[0] : -1L)
                + " content=" + message.content);
        if (listener != null) {
            if (success) {
                listener.onMessage(message);
            } else {
                listener.onMessageError(message, new AHIMError(
                        AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, "insert to db error", "", null, null));
            }
        }
    }
}
