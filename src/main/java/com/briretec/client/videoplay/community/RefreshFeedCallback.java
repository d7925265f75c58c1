/*
 * Handles the response to a content request. Either outcome clears the loading flag and logs the
 * payload. A success reports (true, "success") through loadResult, and when the payload is a
 * VideoFeedItem it publishes that item as initialVideo; with the refresh flag set, it then loads
 * feed page 1. An error sends the message to finishMessage for four listed return codes and to
 * loadResult as (false, message) for any other code.
 */
package com.briretec.client.videoplay.community;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RefreshFeedCallback implements RequestListener {

    final VideoFeedViewModel viewModel;
    /**
     * When true, a successful detail load is followed by a request for feed page 1.
     */
    final boolean refresh;

    RefreshFeedCallback(VideoFeedViewModel viewModel, boolean refresh) {
        this.viewModel = viewModel;
        this.refresh = refresh;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o,
            int i, MtopResponse mtopResponse) {
        viewModel.loading.setValue(false);
        LogFacade.info("community-zk", JSON.toJSONString(o));
        // Handle backend-specific error codes
        String errorCode = mtopResponse.getRetCode();
        // For example, a FAIL_BIZ_CONTENT_OFFLINE return code publishes its message on
        // finishMessage, while any code not in this list publishes it as a failed loadResult.
        if ("FAIL_BIZ_CONTENT_DELETED".equals(errorCode)
                || "FAIL_BIZ_CONTENT_OFFLINE".equals(errorCode)
                || "FAIL_BIZ_VIDEO_PROPERTY_LACK".equals(errorCode)
                || "FAIL_BIZ_DATA_EMPTY".equals(errorCode)) {
            viewModel.finishMessage.setValue(mtopResponse.getRetMsg());
        } else {
            viewModel.loadResult.setValue(new Pair<>(false, mtopResponse.getRetMsg()));
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o,
            int i, Object o1) {
        viewModel.loading.setValue(false);
        // Success is reported before the payload type is checked, so a payload of another type
        // still counts as success but sets no initialVideo and loads no page.
        viewModel.loadResult.setValue(new Pair<>(true, "success"));
        LogFacade.info("community-zk", JSON.toJSONString(o1));
        if (o1 instanceof VideoFeedModel.VideoFeedItem) {
            viewModel.initialVideo.setValue((VideoFeedModel.VideoFeedItem) o1);
            // Page 1 is requested only after initialVideo has been set.
            if (refresh) {
                viewModel.loadPage(1);
            }
        }
    }
}
