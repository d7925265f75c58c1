/*
 * Handles the recommended-videos request: the whole video list from an AHVideoOutData result is
 * published to recommendVideoList, and failures are logged with the server's return message.
 */
package com.briretec.client.videoplay.scene;

import com.briretec.client.videoplay.bean.AHVideoOutData;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 获取推荐视频回调
 */
class RecommendVideosCallback implements RequestListener {
    final AHVideoPlayViewModel viewModel;

    RecommendVideosCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "VideoPlayBussiness|getRecommendVideos|onError:" + mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object result) {
        if (result instanceof AHVideoOutData) {
            List<AHVideoOutData.VideoDTOSModel> videos = ((AHVideoOutData) result).getVideoDTOS();
            // An empty or null list is not published, so observers keep the previous
            // recommendations rather than being cleared. Unlike the video-info callback, the full
            // list is passed on, not just its first item.
            if (videos != null && videos.size() > 0) {
                viewModel.recommendVideoList.setValue(videos);
            }
        }
    }
}
