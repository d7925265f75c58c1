/*
 * A network implementation that turns a RequestData into a remote API call. request skips null
 * data or an empty api name. Otherwise it creates a new RequestBusiness per call and attaches a
 * listener that forwards results and destroys the business. It then starts the request.
 * buildRequest copies the api name, the optional version, the ecode flag and every input pair into
 * DianApiInData and asks for a String response.
 */
package com.briretec.dinamicX.wrapper.impl;

import android.text.TextUtils;

import com.briretec.dinamicX.api.mtop.IMtop;
import com.briretec.dinamicX.api.mtop.MtopCallback;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

public class MtopImpl implements IMtop {

    @Override
    public void request(RequestData requestData, MtopCallback callback) {
        if (requestData != null && !TextUtils.isEmpty(requestData.api)) {
            RequestBusiness business = new RequestBusiness();
            MtopRequestListener listener = new MtopRequestListener(this, business, callback);
            // The listener is attached before buildRequest starts the request, so results from
            // that request reach it.
            business.setRemoteBusinessRequestListener(listener);
            business.buildRequest(requestData);
        }
    }

    public static class RequestBusiness extends BaseRemoteBusiness {


        public RemoteRequest buildRequest(RequestData requestData) {
            // The checks are repeated here for callers that use RequestBusiness directly.
            if (requestData == null || TextUtils.isEmpty(requestData.api)) {
                return null;
            }
            DianApiInData dianApiInData = new DianApiInData();
            dianApiInData.setAPI_NAME(requestData.api);
            // An empty version leaves DianApiInData's own default in place.
            if (!TextUtils.isEmpty(requestData.version)) {
                dianApiInData.setVERSION(requestData.version);
            }
            dianApiInData.setNEED_ECODE(requestData.needEcode);
            if (requestData.inDatas != null && requestData.inDatas.size() > 0) {
                for (Map.Entry<String, String> item : requestData.inDatas.entrySet()) {
                    dianApiInData.addDataParam(item.getKey(), item.getValue());
                }
            }
            DxLogger.debug("MtopImpl", "requestData start, requestData" + requestData.toString());
            // Asking for String.class hands the raw response text to
            // MtopRequestListener.onSuccess, which parses it.
            return startRequest(dianApiInData, String.class, 1);
        }
    }
}
