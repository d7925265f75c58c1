/*
 * Receives the outcome of a follow request for an AHFollowView through RequestListener's onSuccess
 * and onError. Both callbacks only check whether the view's mtopListener is set, and neither
 * changes any state of the view.
 */
package com.briretec.community.ui;

import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;
import mtopsdk.mtop.domain.MtopResponse;

class FollowRequestCallback implements RequestListener {
    final AHFollowView followView;

    FollowRequestCallback(AHFollowView followView) {
        this.followView = followView;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        if (followView.mtopListener != null) {
            // the listener is not notified here
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        if (followView.mtopListener != null) {
            // the listener is not notified here
        }
    }
}
