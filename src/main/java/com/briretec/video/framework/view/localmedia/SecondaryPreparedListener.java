/*
 * Runs when the second player is prepared, mirroring the first player's handler. It hides the
 * cover view, sets this player to loop and pauses the first video view so that only one plays. It
 * then starts this player and attaches info and error listeners tied to this instance.
 */
package com.briretec.video.framework.view.localmedia;

import android.media.MediaPlayer;
import android.view.View;

class SecondaryPreparedListener implements MediaPlayer.OnPreparedListener {
    final ALHLocalMediaPlayView playView;

    SecondaryPreparedListener(ALHLocalMediaPlayView view) {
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

        mp.setLooping(true);
        // firstVideoView is used without a null check, so it must exist before the second player
        // is prepared.
        if (playView.firstVideoView.isPlaying()) {
            playView.firstVideoView.pause();
        }
        if (!mp.isPlaying()) {
            mp.start();
        }
        // Set on each prepare, replacing any listeners set earlier on this player.
        mp.setOnInfoListener(new SecondaryInfoListener(this));
        mp.setOnErrorListener(new SecondaryErrorListener(this));
    }

}
