/*
 * Stores a successful diagnosis-info response in the view model's diagnoseInfoC live data and then
 * passes the call on to an optional chained listener, so a caller can react after the view model
 * has been updated. Errors leave the view model untouched and are only passed on.
 */
package com.briretec.live.consult.model;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.briretec.live.consult.bean.DiagnoseInfoC;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class DiagnoseInfoCallback implements RequestListener {

    final LiveConsultViewModel viewModel;
    /**
     * May be null; both callbacks check for null before forwarding.
     */
    final RequestListener nextCallback;

    DiagnoseInfoCallback(LiveConsultViewModel viewModel, RequestListener nextCallback) {
        this.viewModel = viewModel;
        this.nextCallback = nextCallback;
    }

    @Override
    public void onError(RemoteRequest request, Object object, int method, MtopResponse result) {
        if (nextCallback != null) {
            nextCallback.onError(request, object, method, result);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object object, int method, Object result) {
        Log.d("LiveConsultViewModel", "onSuccess: -->>" + JSONObject.toJSONString(result));
        Log.d("LiveConsultViewModel", "current Thread: -->>" + Thread.currentThread());
        // setValue rather than postValue, so this callback must arrive on the main thread, which
        // the thread log above shows. If the result is not a DiagnoseInfoC, the cast throws and
        // the chained listener is not reached.
        viewModel.diagnoseInfoC.setValue((DiagnoseInfoC) result);
        if (nextCallback != null) {
            nextCallback.onSuccess(request, object, method, result);
        }
    }
}
