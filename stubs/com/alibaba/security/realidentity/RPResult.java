// Stand-in for the real-person verification SDK's audit results, each with its code.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_EXCEPTION(-2), AUDIT_NOT(-1), AUDIT_IN_AUDIT(0), AUDIT_PASS(1), AUDIT_FAIL(2);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
