/*
 * Runnable that, when run, calls onRelease on the host's listener with the captured player, and
 * skips the call if no listener is set.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class PrepareNotifier implements Runnable {
    final VideoBaseManager host;
    final Player player;

    PrepareNotifier(VideoBaseManager host, Player player) {
        this.host = host;
        this.player = player;
    }

    @Override
    public void run() {
        if (host.getListener() != null) {
            host.getListener().onRelease(player);
        }
    }
}
