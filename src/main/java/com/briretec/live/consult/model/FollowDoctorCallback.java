/*
 * Feeds the follow-doctor result back into the view model. Success sets followed to true, while an
 * error is only logged with the response message and leaves followed unchanged.
 */
package com.briretec.live.consult.model;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

class FollowDoctorCallback implements RequestListener {
    final LiveConsultViewModel viewModel;

    FollowDoctorCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int code, MtopResponse mtopResponse) {
        LogFacade.error("LiveConsultViewModel", "AHLiveBusiness|followDoctor|onError:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object object) {
        // The response payload is ignored; only the success itself is recorded.
        viewModel.followed.updateValue(true);
    }
}
