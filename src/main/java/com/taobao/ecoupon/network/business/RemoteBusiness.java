/*
 * Wraps the mtop SDK's RemoteBusiness, built from a DianApiInData, and adapts its callbacks to
 * IRemoteBusinessRequestListener. Construction edits the SDK's data params: it strips internal
 * fields, applies a custom domain and headers from an optional IMtopProvider, merges extra params,
 * and sets the serialized data string. The chainable setters forward to the SDK object.
 * asyncRequest stores the parser that the success callback later uses to turn the raw response
 * into a model. destroy cancels the request and clears both listener references, so no further
 * callbacks reach the caller.
 */
package com.taobao.ecoupon.network.business;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.config.AHProviderContainer;
import com.briretec.client.config.provider.IMtopProvider;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.response.DdtResponseHelper;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;
import mtopsdk.mtop.util.Result;

/**
 * 对mtop RemoteBusiness的封装.
 */
public class RemoteBusiness {

    private IRemoteBusinessRequestListener mListener;
    private DdtResponseHelper mResponseHelper;
    private com.taobao.tao.remotebusiness.RemoteBusiness mRemoteBusiness;

    private RemoteBusiness(Context context, DianApiInData request, String ttid) {
        mRemoteBusiness = com.taobao.tao.remotebusiness.RemoteBusiness.build(request, ttid);
        prepareRequest(request);
    }

    /**
     * 初始化网络请求(内部使用).
     *
     * @param request 请求
     */
    private void prepareRequest(DianApiInData request) {
        // The SDK's map is edited in place, so removals here change what gets serialized at the
        // end.
        Map<String, String> dataparams = mRemoteBusiness.request.dataParams;
        // 排除mRemoteBusiness这些字段
        if (dataparams.containsKey("_dataParams")) {
            dataparams.remove("_dataParams");
        }
        // _customDomain is not only removed: its presence also routes the request to
        // request.getCustomDomain().
        if (dataparams.containsKey("_customDomain")) {
            dataparams.remove("_customDomain");
            mRemoteBusiness.setCustomDomain(request.getCustomDomain());
        }
        //通过配置定制相关逻辑
        String customDomain = null;  //自定义域名
        Map<String, String> customHeaders = null;  //自定义请求头
        // The provider is optional, and without one no domain or headers change. A non-empty
        // provider domain overrides the one set from _customDomain above.
        IMtopProvider mtopProvider = AHProviderContainer.getInstance().get(IMtopProvider.class);
        if (mtopProvider != null) {
            customDomain = mtopProvider.getCustomDomain(request);
            customHeaders = mtopProvider.getCustomHeaders(request);
        }
        if (!TextUtils.isEmpty(customDomain)) {
            mRemoteBusiness.setCustomDomain(customDomain);
        }
        if (customHeaders != null) {
            mRemoteBusiness.headers(customHeaders);
        }
        if (dataparams.containsKey("_useWua")) {
            dataparams.remove("_useWua");
        }

        // Extra params are merged last, so they overwrite fields of the same name. The merged map
        // is then serialized into the request data string.
        dataparams.putAll(request._dataParams);
        mRemoteBusiness.request.setData(ReflectUtil.converMapToDataStr(dataparams));
    }

    /**
     * This is the only way to create an instance, because the constructor is private.
     */
    public static RemoteBusiness build(Context context, DianApiInData request, String ttid) {
        return new RemoteBusiness(context,request, ttid);
    }

    public RemoteBusiness useWua() {
        mRemoteBusiness.useWua();
        return this;
    }

    /**
     * set the context passed back to the callbacks.
     */
    public RemoteBusiness setRequestContext(Object requestContext) {
        mRemoteBusiness.reqContext(requestContext);
        return this;
    }

    /**
     * set mtop request method.
     */
    public RemoteBusiness reqMethod(MethodEnum method) {
        mRemoteBusiness.reqMethod(method);
        return this;
    }

    /**
     * set mtop request protocol.
     */
    public RemoteBusiness protocol(ProtocolEnum methodEnum) {
        mRemoteBusiness.protocol(methodEnum);
        return this;
    }

    /**
     * Restarts with the request type the SDK kept from the previous start. mResponseHelper still
     * holds the parser set by the earlier asyncRequest.
     */
    public void retryRequest() {
        mRemoteBusiness.startRequest(mRemoteBusiness.getRequestType(), null);
    }

    /**
     * async request.
     */
    public void asyncRequest(int requestType, DdtResponseHelper parser) {
        // onSuccess calls doParser on this field, so a parser must be stored before any success
        // callback arrives.
        mResponseHelper = parser;
        mRemoteBusiness.startRequest(requestType, null);
    }

    /**
     * 同步请求{@link MtopResponse}.
     */
    public MtopResponse syncRequest() {
        return mRemoteBusiness.syncRequest();
    }

    /*
     * cancel the request.
     */
    public void cancelRequest() {
        mRemoteBusiness.cancelRequest();
    }

    /**
     * destroy the request runner.
     * the request will be stopped if it is runnning.
     */
    public void destroy(){
        // Cancels first and then clears both listener references, so neither an in-flight callback
        // nor a later one reaches the caller.
        cancelRequest();
        mListener = null;
        mRemoteBusiness.registeListener(null);
    }

    public String getApiName() {
        return mRemoteBusiness.request.getApiName();
    }

    public String getApiVersion() {
        return mRemoteBusiness.request.getVersion();
    }

    /**
     * set IRemoteBusinessRequestListener for builder pattern.
     */
    public RemoteBusiness setRemoteBusinessRequestListener(
            IRemoteBusinessRequestListener listener) {
        mListener = listener;
        // The callback reads mListener when it fires, so clearing mListener in destroy silences it
        // even if the SDK still calls back.
        mRemoteBusiness.registeListener(new IRemoteListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse response, mtopsdk.mtop.domain.BaseOutDo data,
                    Object reqContext) {
                // Success responses are logged only when tracking is on, while errors below are
                // always logged.
                if (GlobalConfig.enableTracking) {
                    printLogResponse(response);
                }
                if (mListener != null) {
                    // A transport success can still end in onError when parsing fails, and onError
                    // then receives the raw response.
                    Result<Object> result = mResponseHelper.doParser(response);
                    if (result.isSuccess()) {
                        mListener.onSuccess(RemoteBusiness.this, reqContext, requestType, result.getModel());
                    } else {
                        AHLog.Loge("com.taobao.ecoupon.network.business.RemoteBusiness", "parser response error");
                        mListener.onError(RemoteBusiness.this, reqContext, requestType, response);
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object reqContext) {
                printLogResponse(response);
                if (mListener != null) {
                    mListener.onError(RemoteBusiness.this, reqContext, requestType, response);
                }
            }
        });
        return this;
    }

    /* 返回请求的描述 */
    @Override
    public String toString() {
        // Falls back to an empty string if the SDK request's toString throws.
        String mtopRequestDesc = "";
        try {
            mtopRequestDesc = mRemoteBusiness.request.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mtopRequestDesc;
    }

    private void printLogResponse(MtopResponse res){


        StringBuilder mFormatLogBuilder = new StringBuilder(32);

        // A null response counts as a failure, and retCode and data are read only when a response
        // exists. Example: a null response logs "do fail: request=..., response=null".
        if (res != null && res.isApiSuccess()) {
            mFormatLogBuilder.append("do success:");
        } else {
            mFormatLogBuilder.append("do fail:");
        }

        mFormatLogBuilder.append(" request=").append(mRemoteBusiness.request);

        if (res != null) {
            mFormatLogBuilder.append(", retCode=").append(res.getRetCode());
            mFormatLogBuilder.append(", data=").append(res.getDataJsonObject());
        } else {
            mFormatLogBuilder.append(", response=null");
        }

        // Logged together with the SDK's sequence number so the line can be matched to its
        // request.
        AHLog.Logi("mtopsdk.MtopBusiness", mRemoteBusiness.getSeqNo(), mFormatLogBuilder.toString());


    }

}
