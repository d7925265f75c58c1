/*
 * Runnable that shows the close icon on the streamer scene when run, the counterpart of
 * StreamerActionRunnableOne.
 */
package com.briretec.livestreamer.activity;

class StreamerActionRunnableTwo implements Runnable {

    final StreamerActivity activity;

    StreamerActionRunnableTwo(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void run() {
        this.activity.streamerScene.showCloseIcon();
    }
}
