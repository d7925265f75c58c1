/*
 * Reports an RPC exception thrown while fetching a token to the owning fetch's callback as
 * CAUSE_EXCEPTION. The text is the message and the exception's extended code, joined by a vertical
 * bar.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.exception.RpcException;

class RpcExceptionFailRunnable implements Runnable {

    final TokenFetchRunnable outer;
    final RpcException exception;

    RpcExceptionFailRunnable(TokenFetchRunnable outer, RpcException exception) {
        this.outer = outer;
        this.exception = exception;
    }

    public void run() {
        outer.tokenCallback.onFail("CAUSE_EXCEPTION", exception.getMessage() + "|" + exception.getExtCode());
    }
}
