/*
 * Runnable that hides the close icon on the streamer scene when run; StreamerActionRunnableTwo
 * shows it again.
 */
package com.briretec.livestreamer.activity;

class StreamerActionRunnableOne implements Runnable {

    final StreamerActivity activity;

    StreamerActionRunnableOne(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void run() {
        this.activity.streamerScene.hideCloseIcon();
    }
}
