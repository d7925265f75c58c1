/*
 * Receives the RPC reply to sendTypingCommand. When a caller callback exists, it posts success or
 * error handling to the main thread through the manager.
 */
package com.briretec.him;

import com.briretec.him.rpc.RpcCallback;
import com.briretec.him.rpc.RpcResponse2;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;

class TypingCallback implements RpcCallback {
    final ConversationManager manager;
    final EmptyCallbackI callback;
    final AHIMCid cid;

    TypingCallback(ConversationManager manager, EmptyCallbackI callback, AHIMCid cid) {
        this.manager = manager;
        this.callback = callback;
        this.cid = cid;
    }

    @Override
    public void onSuccess(RpcResponse2 response) {
        if (this.callback != null) {
            this.manager.runAsync(() -> notifySuccess(callback, cid));
        }
    }

    private static void notifySuccess(EmptyCallbackI callback, AHIMCid cid) {
    }

    @Override
    public void onError(RpcResponse2 response) {
        // Nothing is posted when the caller gave no callback.
        if (this.callback != null) {
            this.manager.runAsync(() -> notifyError(callback, cid, response));
        }
    }

    /**
     * The error is built from the response's return code and reason, in the server error domain.
     */
    private static void notifyError(EmptyCallbackI callback, AHIMCid cid, RpcResponse2 response) {
        new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, response.retCode, response.reason);
    }
}
