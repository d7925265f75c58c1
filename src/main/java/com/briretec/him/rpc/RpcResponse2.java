/*
 * Holds the result of an RPC call, either a data payload or an error code with a reason and a
 * developer message.
 */
package com.briretec.him.rpc;

public class RpcResponse2<T> {

    /**
     * Defaults to 200, which toString treats as success; only the two error constructors change
     * it.
     */
    public int retCode = 200;

    public String reason;

    public String developerMessage;

    public T data;

    public RpcResponse2() {
    }

    public RpcResponse2(int retCode, String reason, String developerMessage) {
        this.retCode = retCode;
        this.reason = reason;
        this.developerMessage = developerMessage;
    }

    public RpcResponse2(RpcError error, String developerMessage) {
        this.retCode = error.code();
        this.reason = error.reason();
        this.developerMessage = developerMessage;
    }

    public RpcResponse2(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // A 200 code prints only the data; any other code prints the code, reason and developer
        // message.
        if (retCode == 200) {
            return "RpcResponse{" +
                    "data=" + data +
                    '}';
        } else {
            return "RpcResponse{" +
                    "retCode=" + retCode + ", " +
                    "reason='" + reason + ", developerMessage='" + developerMessage +
                    '}';
        }
    }
}
