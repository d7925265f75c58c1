// Stand-in for the real-person verification SDK's listener: told the audit result when a
// verification ends (result, code, message).
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
