/*
 * Network listener for one template list request that turns the raw reply into a
 * DXTemplateResponse and passes it on to the fetcher callback. Failures are logged and reported
 * through onError. A success is forwarded only when the reply parses to a non-empty result list.
 */
package com.taobao.mobile.task;

import com.alibaba.fastjson.JSON;
import com.briretec.dinamicX.template.DXTemplateResponse;
import com.briretec.dinamicX.template.IDXTemplateFetcherCallback;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class TemplateRequestListener implements RequestListener {
    final DXInitTask task;
    final IDXTemplateFetcherCallback callback;

    TemplateRequestListener(DXInitTask task, IDXTemplateFetcherCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestContext, int requestType, MtopResponse response) {
        // The whole MtopResponse is appended to the log message through string concatenation.
        LogFacade.warn("DXInitTask", "getDXTemplateData request onFail error:" + response);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestType, Object result) {
        LogFacade.warn("DXInitTask", "DXTask getDXTemplateData 请求成功");
        // A non-String result, a null parse result or an empty list returns early, so the callback
        // gets neither onSuccess nor onError in those cases.
        if (!(result instanceof String)) {
            return;
        }
        // Fastjson maps the JSON text onto DXTemplateResponse; its exception on malformed text is
        // not caught here and propagates to the caller.
        DXTemplateResponse dxTemplateResponse = JSON.parseObject((String) result, DXTemplateResponse.class);
        if (dxTemplateResponse == null) {
            return;
        }
        List<DXTemplateResponse.Result> resultList = dxTemplateResponse.result;
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(dxTemplateResponse);
        }
    }
}
