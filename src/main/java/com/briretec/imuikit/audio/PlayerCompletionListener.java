/*
 * Forwards the end of a voice message to AudioMessagePlayer.onPlaybackCompleted, which resets the
 * player and starts the notice sound.
 */
package com.briretec.imuikit.audio;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioMessagePlayer owner;

    PlayerCompletionListener(AudioMessagePlayer audioMessagePlayer){
        owner=audioMessagePlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.onPlaybackCompleted();
    }
}
