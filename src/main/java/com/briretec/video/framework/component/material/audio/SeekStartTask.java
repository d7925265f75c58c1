/*
 * After playback completes, seeks to the window start, or to 0 when no valid window is set, and
 * then restarts playback, so the audio loops.
 */
package com.briretec.video.framework.component.material.audio;

class SeekStartTask implements Runnable {
    final AudioPlayer owner;

    SeekStartTask(AudioPlayer ap) {
        owner = ap;
    }

    @Override
    public void run() {
        if (owner.position < owner.duration) {
            owner.player.seekTo(owner.position);
        } else {
            owner.player.seekTo(0);
        }
        owner.player.start();
    }
}
