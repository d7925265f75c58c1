/*
 * Two callbacks that VideoBaseManager delivers to its listener on the main thread.
 */
package com.briretec.player.control2;

public interface PlaybackCallback {
    void onPlaybackPrepared();
    void onPlayerRelease();
}
