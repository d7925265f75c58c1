/*
 * Runs when asynchronous preparation finishes: it marks the owner prepared, notifies the callback,
 * and starts playback unless pause was called in the meantime.
 */
package com.briretec.video.framework.component.material.audio;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer owner;

    PreparedListener(AudioPlayer ap) {
        owner = ap;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Must come before owner.start, which does nothing while prepared is false.
        owner.prepared = true;
        if (owner.callback != null) {
            owner.callback.onPrepared();
        }

        if (!owner.paused) {
            owner.start();
        }
    }
}
