/*
 * Adapts the mtop callback to RequestListener for one RemoteRequest. Each response is logged, then
 * parsed with the request's parser and passed on as success or error. After that, the request's
 * listener and callback are detached.
 */
package com.taobao.ecoupon.network.callback;

import com.briretec.client.uitils.ErrorReporter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.tao.remotebusiness.a_2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.Result;

/**
 * wrapped callback from mtop request
 */
class RemoteCallback implements a_2 {
    final RemoteRequest remoteRequest;

    RemoteCallback(RemoteRequest remoteRequest) {
        this.remoteRequest = remoteRequest;
    }

    /**
     * System errors take the same path as business errors.
     */
    @Override
    public void onSystemError(int requestType, MtopResponse response, Object tag) {
        onError(requestType, response, tag);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse baseResponse, BaseOutDo baseOutDo, Object tag) {
        // Any Throwable is printed, shown through ErrorReporter in strict mode, and rethrown, so
        // the detaching lines after the try block run only when nothing was thrown.
        try {
            if (GlobalConfig.enableTracking) {
                remoteRequest.logResponse(baseResponse);
            }
            InterceptorManager.getInstance();

            if (null != remoteRequest.listener) {
                // A response the parser rejects goes to onError with the raw response, so a call
                // that succeeded on the wire can still reach the caller as an error.
                Result<Object> parsed  = remoteRequest.parser.parse(baseResponse);
                if (parsed.isSuccess()) {
                    remoteRequest.listener.onSuccess(remoteRequest, tag, requestType, parsed.getModel());
                } else {
                    LogFacade.error("RemoteBusiness", "parser response error");
                    remoteRequest.listener.onError(remoteRequest, tag, requestType, baseResponse);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (GlobalConfig.strictMode) {
                ErrorReporter.showError(baseResponse.getApi(), e);
            }
            throw e;
        }
        remoteRequest.listener = null;
        remoteRequest.mtopBusiness.a((com.taobao.tao.remotebusiness.c_2) null);
    }

    @Override
    public void onError(int requestType, MtopResponse baseResponse, Object tag) {
        try {
            // Unlike in onSuccess, the response is logged whether or not tracking is enabled.
            remoteRequest.logResponse(baseResponse);
            InterceptorManager.getInstance();
            remoteRequest.listener.onError(remoteRequest, tag, requestType, baseResponse);
        } catch (Throwable e) {
            e.printStackTrace();
            if (GlobalConfig.strictMode) {
                ErrorReporter.showError(baseResponse.getApi(), e);
            }
            throw e;
        }
        remoteRequest.listener = null;
        remoteRequest.mtopBusiness.a((com.taobao.tao.remotebusiness.c_2) null);
    }
}
