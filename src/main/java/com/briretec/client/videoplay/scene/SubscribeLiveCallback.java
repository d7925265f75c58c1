/*
 * Handles the request that makes a live subscription take effect. Any success sets the view
 * model's followEnabled to true regardless of the payload, while a failure only logs the server's
 * return message and leaves followEnabled untouched.
 */
package com.briretec.client.videoplay.scene;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 使设置直播订阅生效 回调
 */
class SubscribeLiveCallback implements RequestListener {
    final AHVideoPlayViewModel viewModel;

    SubscribeLiveCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "VideoPlayBussiness|subscribeLive|onError:"+mtopResponse.getRetMsg());

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        viewModel.followEnabled.setValue(true);
    }
}
