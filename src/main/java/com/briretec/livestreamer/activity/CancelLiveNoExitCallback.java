/*
 * Receives the result of the cancel-live request sent by CancelLiveNoExitDialogListener and
 * finishes the streamer activity in both outcomes. On success it also shows a toast saying the
 * live was cancelled; its handling is the same as CancelLiveCallback.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class CancelLiveNoExitCallback implements RequestListener {
    final CancelLiveNoExitDialogListener owner;
    CancelLiveNoExitCallback(CancelLiveNoExitDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int requestType, MtopResponse response) {
        // A failure is only logged with the server's return message, and the activity is finished
        // anyway.
        LogFacade.error(StreamerActivity.TAG, "cancelLiveFail|onError:" + response.getRetMsg());
        this.owner.activity.finish();
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int requestType, Object result) {
        this.owner.activity.finish();
        MessageUtils.showToast("已取消直播");
    }
}
