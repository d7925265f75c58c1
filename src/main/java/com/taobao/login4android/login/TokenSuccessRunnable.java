/*
 * Delivers a token taken straight from the cache, with no network call, to the owning fetch's
 * token callback.
 */
package com.taobao.login4android.login;

class TokenSuccessRunnable implements Runnable {

    final TokenFetchRunnable outer;
    final String token;

    TokenSuccessRunnable(TokenFetchRunnable outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    public void run() {
        // 返回结果
        outer.tokenCallback.onSucess(token);
    }
}
