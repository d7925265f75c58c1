/*
 * Holds a play view and a video path and, when run, calls playFirst with that path, so the call
 * can be scheduled as a Runnable.
 */
package com.briretec.video.framework.view.localmedia;

class PathPlayRunnable implements Runnable {
    final ALHLocalMediaPlayView playView;
    final String path;

    PathPlayRunnable(ALHLocalMediaPlayView view, String videoPath) {
        this.playView = view;
        path = videoPath;
    }

    @Override
    public void run() {
        playView.playFirst(path);
    }
}
