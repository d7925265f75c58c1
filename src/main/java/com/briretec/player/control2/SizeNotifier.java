/*
 * Runnable that hands a captured player, width and height to the host listener's onExtraEvent when
 * run. The listener is looked up at run time, so a listener cleared before then receives nothing.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class SizeNotifier implements Runnable {
    final VideoBaseManager host;
    final Player player;
    final int width;
    final int height;

    SizeNotifier(VideoBaseManager host, Player player, int width, int height) {
        this.host = host;
        this.player = player;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (host.getListener() != null) {
            host.getListener().onExtraEvent(player, width, height);
        }
    }
}
