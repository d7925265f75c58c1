package com.briretec.community.ui;

import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;
import mtopsdk.mtop.domain.MtopResponse;

class LikeRequestCallback implements RequestListener {
    final AHLikeView likeView;

    LikeRequestCallback(AHLikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        if (likeView.mtopListener != null) {
            // the listener is not notified here
        }
        // The event name comes from state at response time, so the flag must already hold the
        // toggled state. The event is sent together with mtopParam1.
        String eventName = likeView.state ? "community_post_liked" : "community_post_unliked";
        likeView.postUpdateEvent(eventName, likeView.mtopParam1);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // A failed request leaves liked as it is and posts no event.
        if (likeView.mtopListener != null) {
            // the listener is not notified here
        }
    }
}
