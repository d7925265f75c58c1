/*
 * Holds a connection close code and its message as public mutable fields. toString prints both,
 * showing a null message as "null".
 */
package com.briretec.hnet.connection;

/**
 * 连接断开/关闭的原因：WebSocket 关闭码（或 35xx 的本地错误码）与说明
 */
public class DisconnectReason {
    public int code;
    public String message;

    public DisconnectReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DisconnectReason{code=" + code + ",message=" + message + "}";
    }
}
