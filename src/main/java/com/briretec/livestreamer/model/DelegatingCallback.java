/*
 * Request listener that only relays both outcomes to an optional caller listener and writes
 * nothing into the view model. updateReserve wraps the caller's listener in it.
 */
package com.briretec.livestreamer.model;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class DelegatingCallback implements RequestListener {

    final LiveConsultViewModel viewModel;
    final RequestListener callback;

    DelegatingCallback(LiveConsultViewModel viewModel, RequestListener callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // A null listener means the outcome is silently dropped.
        if (callback != null) {
            callback.onError(request, tag, code, response);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // Same null rule as onError; the response is passed on unchanged.
        if (callback != null) {
            callback.onSuccess(request, tag, code, response);
        }
    }

}
