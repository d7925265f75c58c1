/*
 * Value object for an engine error, with public, mutable fields and matching getters. Each larger
 * constructor chains to the next smaller one and then fills its extra fields, and toString prints
 * every field for logging.
 */
package com.briretec.im.model;

import java.io.Serializable;

/**
 * Error reported by the IM engines: where it arose (domain), a numeric code, a message for the
 * developer and a reason that can be shown to the user.
 */
public class AHIMError implements Serializable {

    /**
     * Stays CLIENT only when the no-argument constructor is used and nothing else sets it; the
     * other constructors overwrite it, even with null.
     */
    public AHIMErrDomain domain = AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT;
    public int code;
    public String developerMessage;
    public String reason;
    public String scope;
    public String extraInfo;

    /**
     * Leaves code at 0, every string null and domain at CLIENT.
     */
    public AHIMError() {
    }

    public AHIMError(AHIMErrDomain domain, int code, String reason) {
        this.domain = domain;
        this.code = code;
        this.reason = reason;
    }

    public AHIMError(AHIMErrDomain domain, int code, String developerMessage, String reason) {
        // Chains to the three-argument constructor, so domain, code and reason are set before
        // developerMessage.
        this(domain, code, reason);
        this.developerMessage = developerMessage;
    }

    public AHIMError(AHIMErrDomain domain, int code, String developerMessage, String reason, String scope, String extraInfo) {
        // Reuses the four-argument chain, so only scope and extraInfo are set here.
        this(domain, code, developerMessage, reason);
        this.scope = scope;
        this.extraInfo = extraInfo;
    }

    public AHIMErrDomain getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getReason() {
        return reason;
    }

    public String getScope() {
        return scope;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null; domain prints through its own
        // toString.
        return "AHIMError{" +
                "domain=" + domain +
                ",code=" + code +
                ",developerMessage=" + developerMessage +
                ",reason=" + reason +
                ",scope=" + scope +
                ",extraInfo=" + extraInfo +
                "}";
    }
}
