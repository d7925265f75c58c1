/*
 * Handed to the renderer's asynchronous release; when run, it reposts the dispose reply to the
 * main looper through ResultReplyTask, whatever thread runs it.
 */
package com.uc.texture;

import io.flutter.plugin.common.MethodChannel;

class ResultPostTask implements Runnable {

    final ImageTexture owner;
    final MethodChannel.Result result;

    ResultPostTask(ImageTexture owner, MethodChannel.Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.mainHandler.post(new ResultReplyTask(this));
    }
}
