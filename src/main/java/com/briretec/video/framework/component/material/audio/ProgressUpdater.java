/*
 * Repeating task that every 50 ms reports the position as a percentage of the track length and
 * lets the owner loop its window. It re-posts itself even while the player is null, until
 * stopProgress cancels it.
 */
package com.briretec.video.framework.component.material.audio;

import com.briretec.video.framework.util.HandlerUtil;

class ProgressUpdater implements Runnable {
    final AudioPlayer owner;

    ProgressUpdater(AudioPlayer ap) {
        owner = ap;
    }

    @Override
    public void run() {
        if (owner.player != null) {
            int pos = owner.player.getCurrentPosition();
            float per = ((float) pos) / owner.player.getDuration() * 100f;
            if (owner.callback != null) {
                owner.callback.onProgress(per);
            }
            owner.seekIfReady(pos);
        }

        HandlerUtil.postDelayed(2, owner.progressRunnable, 50L);
    }
}
