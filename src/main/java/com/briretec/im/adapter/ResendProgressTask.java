/*
 * Runnable that forwards one resend progress value to the owning ResendMessageListener's
 * UploadCallback.OnProgress.
 */
package com.briretec.im.adapter;

class ResendProgressTask implements Runnable {

    final ResendMessageListener owner;
    final double progress;

    ResendProgressTask(ResendMessageListener owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.callback.OnProgress(progress);
    }
}
