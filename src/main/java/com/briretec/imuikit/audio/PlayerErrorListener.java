/*
 * Logs a playback error for a voice message and clears preparing, without releasing the player or
 * touching the holder.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.taobao.diandian.util.LogFacade;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final AudioMessagePlayer owner;

    PlayerErrorListener(AudioMessagePlayer audioMessagePlayer){
        owner=audioMessagePlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogFacade.error("AudioMessagePlayer", "mediaPlayer.onError:what=" + what + ", extra=" + extra);
        owner.preparing = false;
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call the
        // completion listener, PlayerCompletionListener.
        return false;
    }
}
