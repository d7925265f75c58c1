/*
 * Receives the result of the follow-question request sent by LiveConsultChatBoxView: a failure
 * shows the response's return message as a toast, while a success does nothing.
 */
package com.briretec.livestreamer.view;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FollowRequestCallback implements RequestListener {

    final LiveConsultChatBoxView view;
    FollowRequestCallback(LiveConsultChatBoxView view) {
        this.view = view;
    }

    @Override
    public void onError(RemoteRequest request, Object obj, int errorCode, MtopResponse response) {
        MessageUtils.showToast(response.getRetMsg());
    }

    /**
     * The list was already refreshed when the request was sent.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object obj, int errorCode, Object data) {}
}
