/*
 * Polls playback every 200 ms while the controller reports playing and sends progress to the
 * callback; the chain stops once playback ends.
 */
package com.briretec.imuikit.audio;

class ProgressUpdater implements Runnable {
    final AudioPlaybackController player;

    ProgressUpdater(AudioPlaybackController player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!player.isPlaying()) {
            return;
        }

        if (player.callback != null) {
            int current = player.mediaPlayer.getCurrentPosition();
            int count = player.mediaPlayer.getDuration();
            // For example, 3000 of 12000 ms gives 0.25, and with playMode 100 the callback
            // receives 25.
            double percent = (double) current / count;
            player.callback.onPlaybackProgress((int) (percent * player.playMode));
        }

        // The next tick is scheduled through the controller's progressRunnable, not this instance.
        player.handler.postDelayed(player.progressRunnable, 200);
    }
}
