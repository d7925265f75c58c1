/*
 * Runnable that, when run, asks the owning StreamerActivity to start the live through startLive.
 */
package com.briretec.livestreamer.activity;

class StreamerInitTask implements Runnable {
    final StreamerActivity activity;
    StreamerInitTask(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLive();
    }
}
