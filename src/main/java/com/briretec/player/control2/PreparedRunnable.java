/*
 * Task VideoBaseManager posts from onCompletion; it calls the listener's onPlaybackPrepared if the
 * listener is still reachable.
 */
package com.briretec.player.control2;

class PreparedRunnable implements Runnable {

    private final VideoBaseManager manager;

    PreparedRunnable(VideoBaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getListener() != null) {
            manager.getListener().onPlaybackPrepared();
        }
    }
}
