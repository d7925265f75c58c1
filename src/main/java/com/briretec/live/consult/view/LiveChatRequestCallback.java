/*
 * Callback for the chat box's follow-question request: success is ignored, and failure shows the
 * server's return message as a toast.
 */
package com.briretec.live.consult.view;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LiveChatRequestCallback implements RequestListener {
    final LiveConsultChatBoxView chatBox;

    LiveChatRequestCallback(LiveConsultChatBoxView chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object result) {

    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse errorResponse) {
        // The list was already refreshed when the request was sent; on failure only this message
        // appears.
        MessageUtils.showToast(errorResponse.getRetMsg());
    }
}
