/*
 * Receives the outcome of one network request started by StartRequestExecutor and answers the
 * waiting Flutter call. On error it replies with the response's return code and message, passing
 * the original argument map as details. On success it stores the payload in that same map and
 * returns the map. In both paths it then destroys the request client, so one instance serves a
 * single request.
 */
package com.briretec.flutter.bridge.executor;

import android.util.Log;

import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import mtopsdk.mtop.domain.MtopResponse;

class ApiRequestCallback implements RequestListener {
    final FlutterRemoteBusiness client;
    final Map params;
    final MethodChannel.Result resultCallback;
    final StartRequestExecutor requestExecutor;

    ApiRequestCallback(StartRequestExecutor requestExecutor, MethodChannel.Result resultCallback, Map params, FlutterRemoteBusiness client) {
        this.requestExecutor = requestExecutor;
        this.resultCallback = resultCallback;
        this.params = params;
        this.client = client;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object errorMsg, int code,
                        MtopResponse mtopResponse) {
        Log.d("PluginExecutor", "onError retCode: " + mtopResponse.getRetCode() + ", retMsg: " + mtopResponse.getRetMsg());
        resultCallback.error(mtopResponse.getRetCode(),
                mtopResponse.getRetMsg(), params);
        client.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int step,
                          Object data) {
        Log.d("PluginExecutor", "onSuccess data: " + data);
        // Writing into the caller's argument map means the reply echoes api_name, version and the
        // other request fields next to the "data" payload.
        params.put("data", data);
        resultCallback.success(params);
        client.destroy();
    }
}
