/*
 * Posted to the player's handler at decoder end of stream; reaches the player through its owning
 * DecodedBufferListener.
 */
package com.briretec.video.framework.component.media.audio;

class PlayerCallbackRunnable implements Runnable {
    final DecodedBufferListener owner;

    PlayerCallbackRunnable(DecodedBufferListener decodedBufferListener) {
        this.owner = decodedBufferListener;
    }

    @Override public void run() {
        if (owner.player.listener != null) {
            AudioSpeedPlayer.PlayerListener listener = owner.player.listener;
        }
    }
}
