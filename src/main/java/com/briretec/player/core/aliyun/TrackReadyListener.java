/*
 * Logs at debug level, tagged with the player's hash code, when the native player reports its
 * tracks ready; mediaInfo is ignored.
 */
package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;
import com.briretec.player.util.PlayerLog;

/**
 * The tracks of the source are known; only logged.
 */
class TrackReadyListener implements IPlayer.OnTrackReadyListener {
    final AliyunPlayer player;

    TrackReadyListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onTrackReady(Object mediaInfo) {
        PlayerLog.logDebug(AliyunPlayer.TAG, player.hashCode() + ":track ready");
    }
}
