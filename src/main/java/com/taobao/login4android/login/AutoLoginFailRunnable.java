/*
 * Reports to the owning fetch's token callback that the fallback auto-login did not succeed. It
 * uses code AUTO_LOGIN_FAIL and the given response's message with a fixed suffix.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.RpcResponse;

class AutoLoginFailRunnable implements Runnable {

    final TokenFetchRunnable outer;
    final RpcResponse response;

    AutoLoginFailRunnable(TokenFetchRunnable outer, RpcResponse response) {
        this.outer = outer;
        this.response = response;
    }

    public void run() {
        outer.tokenCallback.onFail("AUTO_LOGIN_FAIL", response.message + ", mtop autoLoginFail");
    }
}
