/*
 * Holds a play view and a video path and, when run, calls playSecond with that path, so the call
 * can be scheduled as a Runnable.
 */
package com.briretec.video.framework.view.localmedia;

class LoadRunnable implements Runnable {
    final ALHLocalMediaPlayView playView;
    final String path;

    LoadRunnable(ALHLocalMediaPlayView view, String videoPath) {
        this.playView = view;
        this.path = videoPath;
    }

    @Override
    public void run() {
        playView.playSecond(path);
    }
}
