/*
 * Completes the remind-doctor request. Success sets remindSent to true for observers, while
 * failure only logs the server message, so the flag keeps its previous value and no error reaches
 * the UI.
 */
package com.briretec.live.consult.model;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

class RemindCallback implements RequestListener {
    final LiveConsultViewModel viewModel;

    RemindCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int code, MtopResponse mtopResponse) {
        LogFacade.error("LiveConsultViewModel", "AHLiveBusiness|remind|onError:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object o1) {
        viewModel.remindSent.updateValue(true);
    }
}
