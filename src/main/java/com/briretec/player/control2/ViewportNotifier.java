/*
 * Runnable holding a player and four edge values (left, top, right, bottom) that it passes
 * unchanged to the host listener's onSizeChanged when run.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class ViewportNotifier implements Runnable {
    final VideoBaseManager host;
    final Player player;
    final int left;
    final int top;
    final int right;
    final int bottom;

    ViewportNotifier(VideoBaseManager host, Player player, int left, int top, int right, int bottom) {
        this.host = host;
        this.player = player;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so the values go to
        // whichever listener is set at that time.
        if (host.getListener() != null) {
            host.getListener().onSizeChanged(player, left, top, right, bottom);
        }
    }
}
