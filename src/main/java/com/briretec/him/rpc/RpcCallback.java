/*
 * Receives an RPC outcome: a typed response on success, an untyped one on error.
 */
package com.briretec.him.rpc;

public interface RpcCallback<T> {
    void onSuccess(RpcResponse2<T> rpcResponse2);

    void onError(RpcResponse2 rpcResponse);
}
