// Stand-in for the gateway client's business request under its short name (short member names too).
package com.taobao.tao.remotebusiness;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class f extends RemoteBusiness {
    /** The request (same object as request). */
    public MtopRequest l;

    protected f(Mtop mtop, IMTOPDataObject input, String ttid) {
        super(mtop, input, ttid);
        l = request;
    }

    /** Builds a request on the given instance. */
    public static f a(Mtop mtop, IMTOPDataObject input, String ttid) {
        return new f(mtop, input, ttid);
    }

    /** Sequence number. */
    public String a() {
        return getSeqNo();
    }

    /** Request context. */
    public f a(Object requestContext) {
        reqContext(requestContext);
        return this;
    }

    /** Listener (null removes it). */
    public f a(c_2 listener) {
        registeListener(listener);
        return this;
    }

    /** Extra headers. */
    public f a(Map<String, String> headers) {
        headers(headers);
        return this;
    }

    /** Answer format; the gateway answers JSON either way. */
    public f a(JsonTypeEnum jsonType) {
        return this;
    }

    public f a(MethodEnum method) {
        reqMethod(method);
        return this;
    }

    public f a(ProtocolEnum protocol) {
        protocol(protocol);
        return this;
    }

    /** Starts the request. */
    public void a(int requestType, Class<?> outClass) {
        startRequest(requestType, outClass);
    }

    /** Custom domain. */
    public f b(String domain) {
        setCustomDomain(domain);
        return this;
    }

    /** Cancels the request. */
    public void g() {
        cancelRequest();
    }

    public f l() {
        useWua();
        return this;
    }

    /** Request context. */
    public Object o() {
        return getReqContext();
    }
}
