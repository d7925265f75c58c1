/*
 * Runnable that reports progress to the host's listener through onProgress. It sends the larger of
 * its captured position and the host's cachePercent, which is read when the task runs.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class FrameNotifier implements Runnable {
    final VideoBaseManager host;
    final int position;
    final Player player;

    FrameNotifier(VideoBaseManager host, int position, Player player) {
        this.host = host;
        this.position = position;
        this.player = player;
    }

    @Override
    public void run() {
        if (host.getListener() != null) {
            // Example: position 30 with cachePercent 45 reports 45, and position 60 reports 60;
            // equal values report cachePercent.
            if (position > host.cachePercent) {
                host.getListener().onProgress(player, position);
            } else {
                host.getListener().onProgress(player, host.cachePercent);
            }
        }
    }
}
