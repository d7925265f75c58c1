// Stand-in for the security SDK's hook bridge: before/after hooks around a replaced call and the
// result the caller gets. No hook policy is delivered here: every call goes ahead unchanged,
// its own result (or failure) is what the caller gets, and no time cost is reported.
package com.alibaba.wireless.security.aopsdk;

public class AopBridge {

    /** Whether the call goes through the hooks (true) or is made directly (false). */
    public boolean callBeforeBridge(Invocation invocation) {
        return true;
    }

    public void callAfterBridge(Invocation invocation) {
    }

    /** Whether time costs are measured and reported. */
    public boolean getTp() {
        return false;
    }

    public void reportTimeCost(Invocation invocation) {
    }

    public Object resultBridge(Invocation invocation) throws Throwable {
        if (invocation.getThrowable() != null) {
            throw invocation.getThrowable();
        }
        return invocation.getResult();
    }
}
