/*
 * Reports to the owning fetch's token callback that applying for a token returned no response,
 * with code RET_NULL.
 */
package com.taobao.login4android.login;

class ApplyTokenNullRunnable implements Runnable {

    final TokenFetchRunnable outer;

    ApplyTokenNullRunnable(TokenFetchRunnable outer) {
        this.outer = outer;
    }

    public void run() {
        outer.tokenCallback.onFail("RET_NULL", "apply token return null.");
    }
}
