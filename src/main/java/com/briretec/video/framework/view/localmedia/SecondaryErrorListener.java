/*
 * Marks every playback error of the second player as handled by returning true, so MediaPlayer
 * does not go on to call its completion listener.
 */
package com.briretec.video.framework.view.localmedia;

import android.media.MediaPlayer;

class SecondaryErrorListener implements MediaPlayer.OnErrorListener {
    final SecondaryPreparedListener preparedListener;

    SecondaryErrorListener(SecondaryPreparedListener secondaryPreparedListener) {
        this.preparedListener = secondaryPreparedListener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
