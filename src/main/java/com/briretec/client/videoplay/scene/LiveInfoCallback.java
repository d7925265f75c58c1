/*
 * Handles the subscribed-live-channel request. An AHLiveInfo result is published to the view
 * model's liveInfo, results of any other type are dropped without a log, and errors are logged
 * with the server's return message.
 */
package com.briretec.client.videoplay.scene;

import com.briretec.client.videoplay.bean.AHLiveInfo;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 直播频道信息回调
 */
class LiveInfoCallback implements RequestListener {

    final AHVideoPlayViewModel viewModel;

    LiveInfoCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "VideoPlayBussiness|getSubscribeLive|onError:"+mtopResponse.getRetMsg());

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object result) {
        // A null result also fails instanceof, so liveInfo keeps its previous value.
        if (result instanceof AHLiveInfo) {
            viewModel.liveInfo.setValue((AHLiveInfo) result);
        }
    }
}
