/*
 * Completes the change started by LiveConsultViewModel.modifyLive. Success sets liveModified to
 * true, and failure only logs the server message, leaving the flag as it was.
 */
package com.briretec.live.consult.model;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

class ModifyLiveCallback implements RequestListener {
    final LiveConsultViewModel viewModel;

    ModifyLiveCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int code, MtopResponse mtopResponse) {
        LogFacade.error("LiveConsultViewModel", "modifyLive failed " + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object data) {
        // Goes through setLiveModified, the same path the settings dialog uses to reset the flag.
        viewModel.setLiveModified(true);
    }
}
