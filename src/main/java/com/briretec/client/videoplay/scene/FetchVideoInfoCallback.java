/*
 * Handles the result of the video-info request for AHVideoPlayViewModel. A failure is only logged
 * with the server's return message. On success, the first entry of the returned video list becomes
 * the model's current video.
 */
package com.briretec.client.videoplay.scene;

import androidx.lifecycle.MutableLiveData;

import com.briretec.client.videoplay.bean.AHVideoOutData;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

/**
 * 获取视频信息回调 ，更新当前直播视频信息
 */
class FetchVideoInfoCallback implements RequestListener {
    final AHVideoPlayViewModel viewModel;

    FetchVideoInfoCallback(AHVideoPlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 出错
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object object, int i, MtopResponse mtopResponse) {
        LogFacade.error(viewModel.tag, "fetchVideoInfo|onError|" + mtopResponse.getRetMsg());
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object key, int i, Object result) {
        // Logs the runtime class of the result before the type check, so unexpected response types
        // show up in the log.
        LogFacade.info(viewModel.tag, result.getClass().getName());
        if (result instanceof AHVideoOutData) {
            List<AHVideoOutData.VideoDTOSModel> videos = ((AHVideoOutData) result).getVideoDTOS();
            // A null or empty list leaves currentVideo as it was, and only index 0 is used.
            if (videos != null && videos.size() > 0) {
                ((MutableLiveData) viewModel.currentVideo).setValue(videos.get(0));
            }
        }
    }
}
