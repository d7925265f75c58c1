/*
 * Request callback for the live detail fetch. Errors are only logged with the response's message,
 * and a successful response of the detail type is stored in the model's liveDetail.
 */
package com.briretec.client.livebase.viewmodel;

import android.os.Looper;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class LiveDetailCallback implements RequestListener {
    final AHLiveViewModel viewModel;

    LiveDetailCallback(AHLiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int statusCode, MtopResponse response) {
        LogFacade.error(viewModel.tag, "AHLiveBusiness|getLiveDetail|onError:" + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int statusCode, Object response) {
        // Responses of any other type are ignored without logging.
        if (response instanceof AHLiveDetailOutdata) {
            AHLiveDetailOutdata liveInfo = (AHLiveDetailOutdata) response;
            // Request callbacks may arrive on any thread, but setValue is allowed only on the main
            // thread, so other threads use postValue, which delivers the value later on the main
            // thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                viewModel.liveDetail.setValue(liveInfo);
            } else {
                viewModel.liveDetail.postValue(liveInfo);
            }
        }
    }
}
