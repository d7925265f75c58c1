/*
 * Receives the outcome of a request for one feed page. A success whose VideoFeedModel carries a
 * non-empty result list publishes that list through pendingVideos. An error, or an empty or null
 * result, stores this page number in pageIndex and sets hasMoreData to false.
 */
package com.briretec.client.videoplay.community;

import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FeedListCallback implements RequestListener {

    final VideoFeedViewModel viewModel;
    /**
     * The page number this request asked for, recorded in the view model when the request fails or
     * returns nothing.
     */
    final int page;

    FeedListCallback(VideoFeedViewModel viewModel, int page) {
        this.viewModel = viewModel;
        this.page = page;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o,
            int i, MtopResponse mtopResponse) {
        viewModel.pageIndex = page;
        viewModel.hasMoreData.setValue(false);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i,
            Object o1) {
        // A success payload of any other type is ignored and leaves the view model unchanged.
        if (o1 instanceof VideoFeedModel) {
            VideoFeedModel feed = (VideoFeedModel) o1;
            if (feed.getResult() != null && feed.getResult().size() > 0) {
                viewModel.pendingVideos.setValue(feed.getResult());
            } else {
                viewModel.pageIndex = page;
                viewModel.hasMoreData.setValue(false);
            }
        }
    }
}
