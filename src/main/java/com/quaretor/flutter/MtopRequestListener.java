/*
 * Turns the outcome of one Mtop request into a single map sent to the Flutter result, then
 * destroys the business that ran it. Both callbacks fill success, code, msg and respHeader, and
 * onSuccess also adds data. onError takes headers from the MtopResponse it is given. onSuccess
 * gets only parsed data, so it reads headers from the response that ResponseCaptureBusiness
 * recorded during parsing.
 */
package com.quaretor.flutter;

import android.util.Log;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

class MtopRequestListener implements RequestListener {

    final UmpMtopPlugin plugin;
    final MethodChannel.Result result;
    final MtopRemoteBusiness business;
    final ResponseCaptureBusiness responseBusiness;

    MtopRequestListener(UmpMtopPlugin plugin, MethodChannel.Result result, MtopRemoteBusiness business, ResponseCaptureBusiness responseBusiness) {
        this.plugin = plugin;
        this.result = result;
        this.business = business;
        this.responseBusiness = responseBusiness;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object tag, int errorCode, MtopResponse response) {
        Map responseMap = new HashMap();
        responseMap.put("success", false);
        responseMap.put("code", response.getRetCode());
        responseMap.put("msg", response.getRetMsg());
        // respHeader is a nested map whose single respHeader key holds the headers' toString,
        // giving {respHeader: {respHeader: "{...}"}}. The nested map stays empty when there are no
        // headers.
        Map respHeaderMap = new HashMap();
        if (response != null && response.getHeaderFields() != null) {
            respHeaderMap.put("respHeader", response.getHeaderFields().toString());
        }
        responseMap.put("respHeader", respHeaderMap);
        result.success(responseMap);
        business.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object tag, int resultCode, Object responseData) {
        Log.d("UmpMtopPlugin","onSuccess data: " + responseData);
        Map responseMap = new HashMap();
        responseMap.put("success", true);
        responseMap.put("code", resultCode);
        responseMap.put("msg", "");
        responseMap.put("data", responseData);
        // This is null unless the parser's parse ran for this request, and then respHeader is an
        // empty map.
        MtopResponse response = responseBusiness.lastResponse;
        Map respHeaderMap = new HashMap();
        if (response != null && response.getHeaderFields() != null) {
            respHeaderMap.put("respHeader", response.getHeaderFields().toString());
        }
        responseMap.put("respHeader", respHeaderMap);
        result.success(responseMap);
        // Each callback replies and then destroys the business, so one listener serves one
        // request.
        business.destroy();
    }

}
