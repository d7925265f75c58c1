/*
 * Task that stores seekPosition as the view's start seek and then requests a resume, so the
 * position is in place before the resume runs.
 */
package com.briretec.player.ui;

class SeekRunnable implements Runnable {

    final AbsVideoView view;
    final long seekPosition;

    SeekRunnable(AbsVideoView view, long seekPosition) {
        this.view = view;
        this.seekPosition = seekPosition;
    }

    @Override
    public void run() {
        view.setSeekOnStart(seekPosition);
        view.onResumeRequested();
    }
}
