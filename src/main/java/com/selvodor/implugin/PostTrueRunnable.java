/*
 * Answers the owning SendCallback's Flutter result with true when run; SendCallback.onSuccess
 * posts it to the main looper.
 */
package com.selvodor.implugin;

class PostTrueRunnable implements Runnable {

    final SendCallback callback;

    PostTrueRunnable(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.result.success(true);
    }
}
