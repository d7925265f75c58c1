/*
 * Wraps an MTOP RemoteBusiness for a single API call. The constructor builds the underlying
 * request from the input data and rewrites its data parameters. The fluent setters then configure
 * it before asyncRequest or syncRequest starts it. setRemoteBusinessRequestListener adapts the
 * library callbacks to IRequestListener and routes any response that is not an API success to
 * onError. destroy cancels the request and detaches both listeners.
 */
package com.taobao.selvodor.monitor.network;

import android.content.Context;

import com.taobao.selvodor.monitor.network.model.ApiInData;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

public class MonitorRemoteBusiness {
    private static final String TAG = "com.taobao.ecoupon.network.business.MonitorRemoteBusiness";
    private IRequestListener mListener;
    private RemoteBusiness mRemoteBusiness;

    /**
     * Builds without a context or ttid; both are passed as null.
     */
    public static MonitorRemoteBusiness build(ApiInData apiIn) {
        return new MonitorRemoteBusiness(apiIn);
    }

    private MonitorRemoteBusiness(ApiInData apiIn) {
        this(null, apiIn, null);
    }

    private MonitorRemoteBusiness(Context context, ApiInData apiIn, String ttid) {
        // The request must exist before prepareRequest runs, because that method edits the
        // request's own parameter map.
        mRemoteBusiness = RemoteBusiness.build(apiIn, ttid);
        prepareRequest(apiIn);
    }

    private void prepareRequest(ApiInData apiIn) {
        // This is the request's live map, so every change below alters what gets sent.
        Map<String, String> params = mRemoteBusiness.request.dataParams;
        // Removes the _dataParams entry itself; its contents are merged back in flat from
        // apiIn._dataParams below.
        if (params.containsKey("_dataParams")) {
            params.remove("_dataParams");
        }
        // The _customDomain key only acts as a flag. When present, it is removed from the data and
        // the domain from the input is applied to the request instead.
        if (params.containsKey("_customDomain")) {
            params.remove("_customDomain");
            mRemoteBusiness.setCustomDomain(apiIn.getCustomDomain());
        }
        // Entries from the input overwrite any existing keys with the same name.
        params.putAll(apiIn._dataParams);
        // The data string is serialized only after the removals and the merge, so it reflects the
        // final map.
        mRemoteBusiness.request.setData(ReflectUtil.converMapToDataStr(params));
    }

    public static MonitorRemoteBusiness build(Context context, ApiInData apiIn, String ttid) {
        return new MonitorRemoteBusiness(context, apiIn, ttid);
    }

    public MonitorRemoteBusiness useWua() {
        mRemoteBusiness.useWua();
        return this;
    }

    public MonitorRemoteBusiness setRequestContext(Object object) {
        mRemoteBusiness.reqContext(object);
        return this;
    }

    public Object getRequestContext() {
        return mRemoteBusiness.getReqContext();
    }

    /**
     * Has no effect.
     */
    @Deprecated
    public void disableReportError() {
    }

    public MonitorRemoteBusiness reqMethod(MethodEnum methodEnum) {
        mRemoteBusiness.reqMethod(methodEnum);
        return this;
    }

    public MonitorRemoteBusiness protocol(ProtocolEnum protocolEnum) {
        mRemoteBusiness.protocol(protocolEnum);
        return this;
    }

    /**
     * Restarts with the request type used on the previous start, so the listener sees the same
     * code again.
     */
    public void retryRequest() {
        mRemoteBusiness.startRequest(mRemoteBusiness.getRequestType(), null);
    }

    /**
     * resultType comes back to the listener as requestCode; for example, MonitorBusiness passes
     * 8000.
     */
    public void asyncRequest(int resultType) {
        mRemoteBusiness.startRequest(resultType, null);
    }

    public MtopResponse syncRequest() {
        return mRemoteBusiness.syncRequest();
    }

    public void cancelRequest() {
        mRemoteBusiness.cancelRequest();
    }

    /**
     * Cancels first, then clears both the local listener and the one registered on the library, so
     * no callback reaches a detached owner.
     */
    public void destroy() {
        cancelRequest();
        this.mListener = null;
        mRemoteBusiness.registeListener(null);
    }

    public String getApiName() {
        return mRemoteBusiness.request.getApiName();
    }

    public String getApiVersion() {
        return mRemoteBusiness.request.getVersion();
    }

    public MonitorRemoteBusiness setRemoteBusinessRequestListener(IRequestListener listener) {
        this.mListener = listener;
        // Registering replaces any earlier library listener, so only the latest IRequestListener
        // receives callbacks.
        mRemoteBusiness.registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Without a listener, the outcome is silently discarded.
                if (mListener != null) {
                    try {
                        // A delivered response that is null or not an API success is reported
                        // through onError, not onSuccess.
                        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                            JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                            mListener.onSuccess(MonitorRemoteBusiness.this, o, requestType, dataJsonObject);
                        } else {
                            mListener.onError(MonitorRemoteBusiness.this, o, requestType, mtopResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                if (mListener != null) {
                    mListener.onError(MonitorRemoteBusiness.this, o, requestType, mtopResponse);
                }
            }
        });
        return this;
    }

    @Override
    public String toString() {
        try {
            return mRemoteBusiness.request.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
