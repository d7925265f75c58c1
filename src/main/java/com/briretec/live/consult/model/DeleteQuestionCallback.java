/*
 * Turns the delete-question request result into state. Success sets the view model's
 * questionDeleted flag to true. Failure only logs the server message, so observers never receive a
 * failure value.
 */
package com.briretec.live.consult.model;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

class DeleteQuestionCallback implements RequestListener {
    final LiveConsultViewModel viewModel;

    DeleteQuestionCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int code, MtopResponse mtopResponse) {
        LogFacade.error("LiveConsultViewModel", "AHLiveBusiness|questionDelete|onError:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object args) {
        viewModel.questionDeleted.updateValue(true);
    }
}
