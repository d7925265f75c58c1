/*
 * Handles the inventory change request sent by modifyLive. On success it marks consulting as
 * enabled on the view model, and on failure it logs the server's message under the view model's
 * tag.
 */
package com.briretec.livestreamer.model;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ModifyLiveCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    ModifyLiveCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        LogFacade.error("LiveConsultViewModel", "modifyLive failed " + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // The response body is not inspected; any success sets the flag to true.
        this.viewModel.setConsultEnabled(true);
    }
    
}
