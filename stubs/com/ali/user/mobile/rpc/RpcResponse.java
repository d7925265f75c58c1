// Stand-in for the sign-in SDK's account-service answer: result code, message, the action the
// client is asked to take and the typed payload. No account service is reachable here.
package com.ali.user.mobile.rpc;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
