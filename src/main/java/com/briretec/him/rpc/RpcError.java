package com.briretec.him.rpc;

/**
 * 一类 RPC 错误：错误码与原因
 */
public interface RpcError {
    int code();

    String reason();
}
