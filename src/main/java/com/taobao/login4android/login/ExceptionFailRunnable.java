/*
 * Reports an exception thrown while fetching a token to the owning fetch's callback as
 * CAUSE_EXCEPTION, with the exception message as the text.
 */
package com.taobao.login4android.login;

class ExceptionFailRunnable implements Runnable {

    final TokenFetchRunnable outer;
    final Exception exception;

    ExceptionFailRunnable(TokenFetchRunnable outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    public void run() {
        outer.tokenCallback.onFail("CAUSE_EXCEPTION", exception.getMessage());
    }
}
