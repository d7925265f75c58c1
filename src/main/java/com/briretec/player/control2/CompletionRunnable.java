/*
 * Main-thread task that VideoBaseManager posts from its onPrepared callback. When run, it passes
 * the captured player to the listener's onPrepared, or does nothing if the listener is gone.
 */
package com.briretec.player.control2;

import com.briretec.player.core.Player;

class CompletionRunnable implements Runnable {

    private final VideoBaseManager manager;
    private final Player player;

    CompletionRunnable(VideoBaseManager manager, Player mp) {
        this.manager = manager;
        this.player = mp;
    }

    @Override
    public void run() {
        if (manager.getListener() != null) {
            manager.getListener().onPrepared(player);
        }
    }
}
