/*
 * Request listener that stores a successful response as the view model's current diagnose info and
 * then passes the same result to the caller's listener, if there is one. Errors are only passed
 * on. The view model's reserveConsult wraps the caller's listener in it.
 */
package com.briretec.livestreamer.model;

import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class CurrentDiagnoseCallback implements RequestListener {

    final LiveConsultViewModel viewModel;
    final RequestListener callback;

    CurrentDiagnoseCallback(LiveConsultViewModel viewModel, RequestListener callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // When the caller gave no listener, the error is dropped here.
        if(callback != null) {
            callback.onError(request,tag,code,response);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // The value is stored before forwarding, so the caller's onSuccess already sees it; a
        // response of another type makes this cast throw.
        viewModel.setCurrentDiagnoseInfo((CurrentDiagnoseInfo) response);
        if(callback != null) {
            callback.onSuccess(request,tag,code,response);
        }
    }
    
}
