/*
 * Handles the like-video request and writes the liked state into the view model's like field;
 * errors are only logged.
 */
package com.briretec.client.videoplay.scene;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 点赞视频回调
 */
class LikeVideoCallback implements RequestListener {
    final AHVideoPlayViewModel viewModel;

    LikeVideoCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object key, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "likeVideo|onError|" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object key, int i, Object result) {
        if (result instanceof Map) {
            // Becomes true only when the map holds key "like" whose value is the String "true". A
            // missing key or any other value, including a Boolean, gives false, and a non-Map
            // result leaves like unchanged.
            viewModel.like.setValue(((Map) result).containsKey("like") && "true".equals(((Map) result).get("like")));
        }
    }
}
