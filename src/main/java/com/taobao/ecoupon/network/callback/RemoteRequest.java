/*
 * Wraps one mtop business object built from a DianApiInData. The constructor flattens the input
 * into the request data, the fluent setters configure it, and startAsync or executeSync sends it.
 * setListener installs a RemoteCallback, which delivers responses through the parser stored by
 * startAsync. destroy() cancels the call and detaches both the listener and the callback.
 */
package com.taobao.ecoupon.network.callback;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ApiDataProvider;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.parse.MtopResultParser;
import com.taobao.tao.remotebusiness.f;

import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * mtop request wrapper
 */
public class RemoteRequest {
    f mtopBusiness;
    RequestListener listener;
    MtopResultParser parser;

    private RemoteRequest(Context context, DianApiInData pojo, String clazzName, String instanceId) {
        Mtop mtop = Mtop.instance(instanceId, context);
        mtopBusiness = f.a(mtop, pojo, clazzName);

        buildRequest(pojo);
    }

    /**
     * Entries named after DianApiInData's own fields _dataParams, _customDomain and _useWua are
     * removed so they are not sent as data. The custom domain goes to mtopBusiness.b only when its
     * key was present.
     */
    private void buildRequest(DianApiInData pojo) {
        Map<String, String> mtopData = mtopBusiness.l.dataParams;
        // clean JsonObject
        if (mtopData.containsKey("_dataParams")) ((Map) mtopData).remove("_dataParams");
        if (mtopData.containsKey("_customDomain")) {
            ((Map) mtopData).remove("_customDomain");
            mtopBusiness.b(pojo.getCustomDomain());
        }

        // A registered provider can supply a domain and extra parameters. A non-empty provider
        // domain is passed to mtopBusiness.b after the custom one.
        ApiDataProvider apiDataProvider = ServiceRegistry.getInstance().get(ApiDataProvider.class);
        String  domain = null;
        Map<String, String> extParams = null;
        if (null != apiDataProvider) {
            domain = apiDataProvider.requestData(pojo);
            extParams = apiDataProvider.buildParams(pojo);
        }
        if (!TextUtils.isEmpty(domain)) {
            mtopBusiness.b(domain);
        }
        if (null != extParams) {
            mtopBusiness.a(extParams);
        }

        if (mtopData.containsKey("_useWua")) {
            ((Map) mtopData).remove("_useWua");
        }

        // The type name is upper-cased before lookup, so "json" and "JSON" resolve alike. A name
        // that matches no JsonTypeEnum constant makes valueOf throw IllegalArgumentException.
        if (!TextUtils.isEmpty(pojo.DATA_TYPE)) {
            mtopBusiness.a(JsonTypeEnum.valueOf(pojo.DATA_TYPE.toUpperCase()));
        }

        // Extra parameters are merged last and replace same-named entries: "page"="1" in the map
        // plus "page"="2" in _dataParams sends "2".
        mtopData.putAll(pojo._dataParams);
        mtopBusiness.l.setData(ReflectUtil.a(mtopData));
    }

    public static RemoteRequest create(Context context, DianApiInData pojo, String clazz, String instanceId) {
        return new RemoteRequest(context, pojo, clazz, instanceId);
    }

    public RemoteRequest useWua() {
        mtopBusiness.l();
        return this;
    }

    public RemoteRequest setTag(Object tag) {
        mtopBusiness.a(tag);
        return this;
    }

    public Object getData() {
        return mtopBusiness.o();
    }


    public RemoteRequest setMethod(MethodEnum methodEnum) {
        mtopBusiness.a(methodEnum);
        return this;
    }

    public RemoteRequest setProtocol(ProtocolEnum protocolEnum) {
        mtopBusiness.a(protocolEnum);
        return this;
    }

    /**
     * The parser is kept because RemoteCallback reads it on success and retryRequest reuses it.
     */
    public void startAsync(int sequence, MtopResultParser parser) {
        this.parser = parser;
        mtopBusiness.a(sequence, null);
    }

    /**
     * Restarts with getRequestType() as the sequence and the parser from the last startAsync.
     */
    public void retryRequest() { startAsync(mtopBusiness.getRequestType(), parser); }

    public MtopResponse executeSync() {
        return mtopBusiness.syncRequest();
    }

    public void cancel() {
        mtopBusiness.g();
    }

    /**
     * Cancels first, then drops the listener and passes null to mtopBusiness.a, the same detaching
     * RemoteCallback does after a response.
     */
    public void destroy() {
        cancel();
        listener = null;
        mtopBusiness.a((com.taobao.tao.remotebusiness.c_2) null);
    }

    public String getApiName() {
        return mtopBusiness.l.getApiName();
    }

    public RemoteRequest setListener(RequestListener listener) {
        this.listener = listener;
        mtopBusiness.a(new RemoteCallback(this));
        return this;
    }

    @Override
    public String toString() {
        try {
            return mtopBusiness.l.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * print response data for debug
     * @param response
     */
    void logResponse(MtopResponse response) {
        // The message starts with "do success:" only for a non-null response whose API succeeded.
        // A null response is logged as "response=null" instead of a code and data.
        StringBuilder sb = new StringBuilder(32);
        if (response != null && response.isApiSuccess())
            sb.append("do success:");
        else
            sb.append("do fail:");

        sb.append(" request=").append(mtopBusiness.l);
        if (response != null)
            sb.append(", retCode=").append(response.getRetCode()).append(", data=").append(response.getDataJsonObject());
        else sb.append(", response=null");

        LogFacade.infoWithSeq("mtopsdk.MtopBusiness", mtopBusiness.a(), sb.toString());
    }

}
