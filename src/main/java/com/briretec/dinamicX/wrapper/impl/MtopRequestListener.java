/*
 * Bridges remote request callbacks to an MtopCallback. Each outcome first destroys the
 * RequestBusiness that made the request. Errors pass the response's message to onError. A String
 * result is parsed with fastjson into a JSONObject for onSuccess, and any other result is reported
 * as "data error".
 */
package com.briretec.dinamicX.wrapper.impl;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import mtopsdk.mtop.domain.MtopResponse;

class MtopRequestListener implements RequestListener {
    final MtopImpl outer;
    final MtopImpl.RequestBusiness requestBusiness;
    final MtopCallback listener;

    MtopRequestListener(MtopImpl outer, MtopImpl.RequestBusiness requestBusiness, MtopCallback listener) {
        this.outer = outer;
        this.requestBusiness = requestBusiness;
        this.listener = listener;
    }

    @Override
    public void onError(RemoteRequest request, Object businessInData, int reqType, MtopResponse mtopResponse) {
        DxLogger.debug("MtopImpl", "request onError:" + mtopResponse);
        // The business is destroyed before the callback runs, so the callback gets no access to a
        // live request.
        requestBusiness.destroy();
        if (listener != null) {
            listener.onError(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object businessInData, int reqType, Object outObject) {
        try {
            DxLogger.debug("MtopImpl", "request onSuccess");
            requestBusiness.destroy();
            if (outObject instanceof String) {
                // A parse failure or an exception thrown by the callback is caught below and only
                // logged. In that case the callback gets neither onSuccess nor onError.
                JSONObject jo = JSONObject.parseObject((String) outObject);

                if (listener != null) {
                    listener.onSuccess(jo);
                }
            } else {
                listener.onError("data error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("MtopImpl", "request onSuccess, exception:" + e.getMessage());
        }
    }
}
