/*
 * Request callback for the live base info fetch. It logs failures, and on a successful response of
 * the info type it publishes the info to liveInfo and its like count to likeNum.
 */
package com.briretec.client.livebase.viewmodel;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LiveInfoCallback implements RequestListener {
    final AHLiveViewModel viewModel;

    LiveInfoCallback(AHLiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int statusCode, MtopResponse response) {
        LogFacade.error(viewModel.tag, "getLiveInfo|onError:" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int statusCode, Object response) {
        if (response instanceof AHLiveInfo) {
            AHLiveInfo liveInfo = (AHLiveInfo) response;

            // Both values use setValue, so this callback must run on the main thread. Because
            // setValue notifies observers at once, liveInfo observers run before likeNum changes.
            viewModel.liveInfo.setValue(liveInfo);
            viewModel.likeNum.setValue(liveInfo.liveVaryingProperties.likeNum);
        }
    }
}
