/*
 * Sends the deferred dispose reply on the main looper, skipping it when dispose received a null
 * result.
 */
package com.uc.texture;

class ResultReplyTask implements Runnable {

    final ResultPostTask parent;

    ResultReplyTask(ResultPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.result != null) {
            parent.result.success(null);
        }
    }
}
