/*
 * Reports to the owning fetch's token callback that the session is missing or invalid, with code
 * SessionInValid.
 */
package com.taobao.login4android.login;

class SessionInvalidRunnable implements Runnable {

    final TokenFetchRunnable outer;

    SessionInvalidRunnable(TokenFetchRunnable outer) {
        this.outer = outer;
    }

    public void run() {
        outer.tokenCallback.onFail("SessionInValid", "Session is null or Session is invalid.");
    }
}
