/*
 * Resumes playback on whichever of the play view's two video views is active. If a plane swap is
 * pending and a path is known, it first reloads that path into the first view and clears the flag.
 * It then starts the first view when firstActive is set and the second view otherwise.
 */
package com.briretec.video.framework.view.localmedia;

import android.text.TextUtils;

class PlaybackRunnable implements Runnable {
    final ALHLocalMediaPlayView playView;

    PlaybackRunnable(ALHLocalMediaPlayView view) {
        this.playView = view;
    }

    @Override
    public void run() {
        if (playView.swapPlane && !TextUtils.isEmpty(playView.videoPath)) {
            playView.playFirst(playView.videoPath);
            // Cleared after playFirst, so each swap request reloads only once.
            playView.swapPlane = false;
        }

        if (playView.firstActive) {
            if (playView.firstVideoView != null) {
                playView.firstVideoView.start();
            }
        } else {
            if (playView.secondVideoView != null) {
                playView.secondVideoView.start();
            }
        }
    }
}
