/*
 * Answers the owning SendCallback's Flutter result with false when run; SendCallback.onError posts
 * it to the main looper.
 */
package com.selvodor.implugin;

class PostFalseRunnable implements Runnable {

    final SendCallback callback;

    PostFalseRunnable(SendCallback callback) {

        this.callback = callback;
    }

    @Override
    public void run() {

        callback.result.success(false);
    }
}
