// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMError {
    public AIMErrDomain domain = AIMErrDomain.AIM_ERR_DOMAIN_CLIENT;
    public int code;
    public String developerMessage;
    public String reason;
    public String extraInfo;
    public String scope;

    public AIMError() {
    }

    public AIMError(AIMErrDomain domain, int code, String developerMessage, String reason) {
        this.domain = domain;
        this.code = code;
        this.developerMessage = developerMessage;
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "AIMError{domain=" + domain + ",code=" + code + ",developerMessage=" + developerMessage
                + ",reason=" + reason + "}";
    }
}
