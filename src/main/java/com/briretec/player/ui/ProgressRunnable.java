/*
 * Task that detaches the view's player when releaseWhenLossAudio is set, and otherwise only pauses
 * playback.
 */
package com.briretec.player.ui;

class ProgressRunnable implements Runnable {
    final AbsVideoView view;

    ProgressRunnable(AbsVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.releaseWhenLossAudio) {
            view.onDetachPlayer();
        } else {
            view.pausePlayback();
        }
    }
}
