// Stand-in for the gateway client's business request: sends through MtopBuilder and reads the answer
// into the caller's out class, then calls onSuccess / onError / onSystemError on the main thread.
package com.taobao.tao.remotebusiness;

import android.content.Context;

import java.util.Map;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBuilder {
    private Class<?> responseClass;
    private int requestType;
    protected boolean showLoginUI = true;

    protected RemoteBusiness(Mtop mtop, IMTOPDataObject input, String ttid) {
        super(mtop, input, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject input) {
        return build(input, null);
    }

    public static RemoteBusiness build(IMTOPDataObject input, String ttid) {
        return new RemoteBusiness(Mtop.instance((Context) null), input, ttid);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RemoteBusiness reqContext(Object requestContext) {
        super.reqContext(requestContext);
        return this;
    }

    public Object getReqContext() {
        return requestContext;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public RemoteBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }

    @Override
    public RemoteBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public RemoteBusiness addHttpQueryParameter(String key, String value) {
        super.addHttpQueryParameter(key, value);
        return this;
    }

    @Override
    public RemoteBusiness setCustomDomain(String domain) {
        super.setCustomDomain(domain);
        return this;
    }

    @Override
    public RemoteBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }

    @Override
    public RemoteBusiness useWua() {
        super.useWua();
        return this;
    }

    /** Kept only: no sign-in page is opened by this stand-in. */
    public RemoteBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outClass) {
        startRequest(0, outClass);
    }

    public void startRequest(int requestType, Class<?> outClass) {
        this.requestType = requestType;
        this.responseClass = outClass;
        this.cancelled = false;
        asyncRequest();
    }

    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    protected Object afterSend(MtopResponse response) {
        return response.isApiSuccess() ? MtopConvert.mtopResponseToOutputDO(response, responseClass) : null;
    }

    @Override
    protected void deliver(MtopResponse response, Object out) {
        MtopListener l = listener;
        if (!(l instanceof IRemoteListener)) {
            super.deliver(response, out);
        } else if (response.isApiSuccess()) {
            ((IRemoteListener) l).onSuccess(requestType, response, (BaseOutDo) out, requestContext);
        } else if (l instanceof IRemoteBaseListener && response.isSystemError()) {
            ((IRemoteBaseListener) l).onSystemError(requestType, response, requestContext);
        } else {
            ((IRemoteListener) l).onError(requestType, response, requestContext);
        }
    }
}
