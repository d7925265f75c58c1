/*
 * Flushes the player's buffered stream once after a pause, during the encoder output thread's idle
 * moments; wasPaused is cleared first so later idle periods skip the flush.
 */
package com.briretec.video.framework.component.media.audio;

import java.io.IOException;

class PlayerFlushCallback implements AudioCodecRunner.FlushListener {
    final AudioSpeedPlayer player;

    PlayerFlushCallback(AudioSpeedPlayer audioSpeedPlayer) {
        player = audioSpeedPlayer;
    }

    @Override public void onFlush() {
        if (player.wasPaused) {
            player.wasPaused = false;
            try {
                player.bufferedStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
