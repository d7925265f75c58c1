/*
 * Logs MediaPlayer errors and forwards them to the playback controller. Returning false marks the
 * error as unhandled, so MediaPlayer then calls its completion listener.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

import com.taobao.diandian.util.LogFacade;

class PlayerErrorListener2 implements MediaPlayer.OnErrorListener {
    final AudioPlaybackController player;

    PlayerErrorListener2(AudioPlaybackController player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogFacade.error("AudioMessagePlayer", "mediaPlayer.onError:what=" + what + ", extra=" + extra);
        this.player.onPlayerError();
        return false;
    }
}
