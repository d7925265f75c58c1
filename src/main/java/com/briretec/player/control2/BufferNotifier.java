/*
 * Runnable that carries a player and two ints and, when run, forwards them to the host's listener
 * through onInfo. It does nothing if the host has no listener at that moment.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class BufferNotifier implements Runnable {
    final VideoBaseManager host;
    final Player player;
    final int startValue;
    final int endValue;

    BufferNotifier(VideoBaseManager host, Player player, int startValue, int endValue) {
        this.host = host;
        this.player = player;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void run() {
        if (host.getListener() != null) {
            host.getListener().onInfo(player, startValue, endValue);
        }
    }
}
