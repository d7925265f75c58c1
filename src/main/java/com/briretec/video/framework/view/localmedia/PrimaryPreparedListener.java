/*
 * Runs when the first player is prepared. It hides the cover view and pauses the second video view
 * so that only one plays. It then sets this player to loop, starts it and attaches info and error
 * listeners tied to this instance.
 */
package com.briretec.video.framework.view.localmedia;

import android.media.MediaPlayer;
import android.view.View;

class PrimaryPreparedListener implements MediaPlayer.OnPreparedListener {
    final ALHLocalMediaPlayView playView;

    PrimaryPreparedListener(ALHLocalMediaPlayView view) {
        this.playView = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The cover is hidden before the null check, so it goes away even when mp is null.
        if (playView.coverView != null && playView.coverView.getVisibility() == View.VISIBLE) {
            playView.coverView.setVisibility(View.GONE);
        }
        if (mp == null) {
            return;
        }
        // secondVideoView is used without a null check, so it must exist before the first player
        // is prepared.
        if (playView.secondVideoView.isPlaying()) {
            playView.secondVideoView.pause();
        }

        mp.setLooping(true);
        if (!mp.isPlaying()) {
            mp.start();
        }

        // Set on each prepare, replacing any listeners set earlier on this player.
        mp.setOnInfoListener(new PrimaryInfoListener(this));
        mp.setOnErrorListener(new PrimaryErrorListener(this));
    }
}
