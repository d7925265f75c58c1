// Stand-in for the security SDK's record of one hooked call: the called method's signature, the
// receiver, the arguments, and after the call its result or failure and time cost (microseconds).
package com.alibaba.wireless.security.aopsdk;

public class Invocation {
    public final String signature;
    public final Object thisObject;
    private final Object[] args;
    private Object result;
    private Throwable throwable;
    private boolean block;
    public long invokeTimeCost;

    public Invocation(String signature, Object thisObject, Object... args) {
        this.signature = signature;
        this.thisObject = thisObject;
        this.args = args == null ? new Object[0] : args;
    }

    public Object getArgL(int index) {
        return args[index];
    }

    public boolean shouldBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
