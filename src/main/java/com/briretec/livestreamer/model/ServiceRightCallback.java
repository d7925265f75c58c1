/*
 * Handles the request sent by checkServiceRight. A successful reply of type
 * HasServiceRightResultBean is stored in serviceRight through setServiceRight. A failure only
 * writes the server message to the debug log.
 */
package com.briretec.livestreamer.model;

import android.util.Log;

import com.briretec.livestreamer.bean.HasServiceRightResultBean;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ServiceRightCallback implements RequestListener {

    final LiveConsultViewModel viewModel;

    ServiceRightCallback(LiveConsultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int code, MtopResponse response) {
        // Logged at debug level only; serviceRight keeps its previous value.
        Log.d("LiveConsultViewModel", "onError-->> : " + response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int code, Object response) {
        // Replies of other types are dropped, and serviceRight keeps its previous value.
        if (response != null && response instanceof HasServiceRightResultBean) {
            HasServiceRightResultBean mResult = (HasServiceRightResultBean)response;
            viewModel.setServiceRight(mResult);
        }

    }

}
