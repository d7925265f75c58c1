/*
 * Runnable that passes a captured position and duration to the host listener's onStateChanged when
 * run. No player is passed, and a missing listener makes it a no-op.
 */
package com.briretec.player.control2;

class ProgressNotifier implements Runnable {
    final VideoBaseManager host;
    final int position;
    final int duration;

    ProgressNotifier(VideoBaseManager host, int position, int duration) {
        this.host = host;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (host.getListener() != null) {
            host.getListener().onStateChanged(position, duration);
        }
    }
}
