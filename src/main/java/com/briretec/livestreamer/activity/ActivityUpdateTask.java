/*
 * Runnable that, when run, asks the owning StreamerActivity to rebuild its content through
 * initContent.
 */
package com.briretec.livestreamer.activity;

class ActivityUpdateTask implements Runnable {
    final StreamerActivity activity;
    ActivityUpdateTask(StreamerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.initContent();
    }
}
