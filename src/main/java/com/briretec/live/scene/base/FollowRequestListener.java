/*
 * Adapts the network reply of a follow request to a TypedErrorCallback. An error becomes
 * FOLLOW_STREAMER_FAIL carrying the server's return message, and a success calls initialize() on
 * the callback; the request and result arguments are ignored.
 */
package com.briretec.live.scene.base;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.live.callback.TypedErrorCallback;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class FollowRequestListener implements RequestListener {
    final BaseLiveScene scene;
    final TypedErrorCallback callback;
    FollowRequestListener(BaseLiveScene scene, TypedErrorCallback callback){
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error(scene.TAG, "follow|onError:" + mtopResponse.getRetMsg());
        // The message shown to the callback comes straight from the server's response.
        callback.notifyFailure(new AHLiveError(AHLiveErrorCode.FOLLOW_STREAMER_FAIL,
            mtopResponse.getRetMsg()));
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // No data from the response reaches the callback on success.
        callback.initialize();
    }
}
