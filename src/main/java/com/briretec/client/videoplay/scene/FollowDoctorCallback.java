/*
 * Handles the follow-doctor request. A failure is logged with the server's return message under
 * the model's tag. Any success, whatever its payload, sets the model's collected flag to true, and
 * nothing here ever sets it back to false.
 */
package com.briretec.client.videoplay.scene;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

class FollowDoctorCallback implements RequestListener {
    final AHVideoPlayViewModel viewModel;

    FollowDoctorCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "VideoPlayBussiness|followDoctorAdd|onError:"+mtopResponse.getRetMsg());

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        viewModel.collected.setValue(true);
    }
}
