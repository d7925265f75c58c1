// Stand-in for the gateway client's business request: sends through MtopBuilder and reads the answer
// into the caller's out class, then calls onSuccess / onError / onSystemError on the main thread.
package com.taobao.tao.remotebusiness;

import android.content.Context;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBuilder {
    private Class<?> responseClass;
    private int requestType;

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

    public Object getReqContext() {
        return requestContext;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getSeqNo() {
        return seqNo;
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
