/*
 * Receives the network reply to a mute request sent by ConversationManager.setTypingState. When a
 * caller callback exists, it posts handling of success or error to the main thread through the
 * manager.
 */
package com.briretec.him;

import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import mtopsdk.mtop.domain.MtopResponse;

class MuteCallback implements RequestListener {
    final ConversationManager manager;
    final EmptyCallbackI callback;
    final AHIMCid cid;

    MuteCallback(ConversationManager manager, EmptyCallbackI callback, AHIMCid cid) {
        this.manager = manager;
        this.callback = callback;
        this.cid = cid;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int requestCode, MtopResponse response) {
        // With a null callback, no main-thread task is posted for either outcome.
        if (this.callback != null) {
            this.manager.runAsync(() -> buildError(callback, cid, response));
        }
    }

    /**
     * Builds a server-domain error with code -2 from the Mtop response's return code and message.
     */
    private static void buildError(EmptyCallbackI callback, AHIMCid cid, MtopResponse response) {
        new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, -2, response.getRetCode(), response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int requestCode, Object result) {
        if (this.callback != null) {
            this.manager.runAsync(() -> notifySuccess(callback, cid));
        }
    }

    private static void notifySuccess(EmptyCallbackI callback, AHIMCid cid) {
    }
}
