/*
 * A Runnable posted after a service disconnect that calls startTranscode again with the pending
 * path and callback, reading them when it runs rather than when it is posted.
 */
package com.briretec.video.app;

import com.taobao.diandian.util.LogFacade;

class TranscodeRestarter implements Runnable {

    final LlvoServiceListener owner;

    TranscodeRestarter(LlvoServiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogFacade.warn(MediaProcessor.TAG, "restart startTranscodeV2 : " + MediaProcessor.pendingPath);
        MediaProcessor.startTranscode(MediaProcessor.pendingPath, MediaProcessor.pendingCallback);
    }
}
