/*
 * Finishes a server-side conversation clear. On RPC success it deletes the conversation's locally
 * stored messages and then reports the cid to the caller. On RPC failure it reports a
 * server-domain error built from the response.
 */
package com.briretec.him;

import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.him.db.operator.DbResult;

class ClearConversationCallback implements RpcCallback {
    final ConversationManager manager;
    final String conversationId;
    final IdCallback callback;
    final AHIMCid cid;

    ClearConversationCallback(ConversationManager manager, String conversationId,
                                     IdCallback callback, AHIMCid cid) {
        this.manager = manager;
        this.conversationId = conversationId;
        this.callback = callback;
        this.cid = cid;
    }

    @Override
    public void onSuccess(RpcResponse2 response) {
        // The caller hears success only after the local delete completes. deliverResult never
        // reads the DbResult, so any completed delete leads to onSuccess.
        this.manager.database.deleteMessagesByCid(conversationId, result -> deliverResult(callback, cid, result));
    }

    private static void deliverResult(IdCallback callback, AHIMCid cid, DbResult result) {
        if (callback != null) {
            callback.onSuccess(cid.cid);
        }
    }

    @Override
    public void onError(RpcResponse2 response) {
        if (callback != null) {
            // The error carries the response's return code, developer message and reason, so the
            // server's own code reaches the caller.
            callback.onError(cid.cid, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode,
                    response.developerMessage, response.reason));
        }
    }
}
