/*
 * A Runnable that keeps a VideoProcessListener but does nothing when run; VideoProcessListener
 * posts one on each progress callback.
 */
package com.briretec.video.framework.view.videoedit.presenter;

class EmptyTask implements Runnable {
    final VideoProcessListener listener;

    EmptyTask(VideoProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
