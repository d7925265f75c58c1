/*
 * Handles one related-videos page for AHVideoPlayViewModel.loadVideoList: it reports to the
 * optional PageLoadCallback and publishes the page to videoList.
 */
package com.briretec.client.videoplay.scene;

import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.callback.PageLoadCallback;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class VideoListCallback implements RequestListener {

    final AHVideoPlayViewModel viewModel;
    final PageLoadCallback callback;

    VideoListCallback(AHVideoPlayViewModel viewModel, PageLoadCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest request, Object inData, int returnCode, MtopResponse mtopResponse) {
        // Any error calls the callback's onLoadMore and leaves videoList unchanged.
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int returnCode, Object outdata) {
        // A reply of any other type triggers no callback method and no update.
        if (outdata instanceof AHVideoOutData) {
            if (callback != null) {
                // onRefresh runs before the list is published, and it also runs when the reply
                // holds no list.
                callback.onRefresh();
            }
            AHVideoOutData videoOutData = (AHVideoOutData) outdata;
            List<AHVideoOutData.VideoDTOSModel> videoList = videoOutData.getVideoDTOS();
            // A null list leaves the previous videoList value in place.
            if (videoList != null) {
                viewModel.videoList.setValue(videoList);
            }
        }
    }

}
