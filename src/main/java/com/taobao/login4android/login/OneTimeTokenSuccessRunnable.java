/*
 * Delivers the one-time token read after a successful fallback auto-login to the owning fetch's
 * token callback.
 */
package com.taobao.login4android.login;

class OneTimeTokenSuccessRunnable implements Runnable {

    final TokenFetchRunnable outer;
    final String token;

    OneTimeTokenSuccessRunnable(TokenFetchRunnable outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    public void run() {
        outer.tokenCallback.onSucess(token);
    }
}
