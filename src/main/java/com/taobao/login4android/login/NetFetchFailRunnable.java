/*
 * Reports to the owning fetch's token callback that fetching the token over the network failed for
 * a reason other than an invalid session.
 */
package com.taobao.login4android.login;

class NetFetchFailRunnable implements Runnable {

    final TokenFetchRunnable outer;

    NetFetchFailRunnable(TokenFetchRunnable outer) {
        this.outer = outer;
    }

    public void run() {
        outer.tokenCallback.onFail("NET_FETCH_TOKEN_FAIL_NOT_SESSION_INVALID", "网络获取旺信token失败，非session失效");
    }
}
