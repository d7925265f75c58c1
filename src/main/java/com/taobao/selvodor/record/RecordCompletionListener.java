/*
 * Forwards the player's end-of-playback callback to RecordPlayer, which releases the player and
 * resets the bound row.
 */
package com.taobao.selvodor.record;

import android.media.MediaPlayer;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecordPlayer owner;

    RecordCompletionListener(RecordPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.owner.onPlaybackComplete();
    }
}
