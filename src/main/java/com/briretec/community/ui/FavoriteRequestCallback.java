package com.briretec.community.ui;

import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Request callback for a favorite toggle. Errors leave the view and its state unchanged.
 */
class FavoriteRequestCallback implements RequestListener {
    final AHFavoriteView favoriteView;

    FavoriteRequestCallback(AHFavoriteView favoriteView) {
        this.favoriteView = favoriteView;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        if (favoriteView.mtopListener != null) {
            // the listener is not notified here
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        if (favoriteView.mtopListener != null) {
            // the listener is not notified here
        }
        // The event name is read from state when the response arrives, so the flag must
        // already hold the new state by then.
        String eventName = favoriteView.state ? "community_post_collected" : "community_post_uncollected";
        favoriteView.postUpdateEvent(eventName, favoriteView.mtopParam1);
    }
}
