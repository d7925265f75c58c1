/*
 * Logs subtitle show and hide callbacks at debug level, tagged with the player's hash code and the
 * subtitle id.
 */
package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;
import com.briretec.player.util.PlayerLog;

/**
 * Subtitles are not shown; they are only logged.
 */
class SubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {
    final AliyunPlayer player;

    SubtitleDisplayListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onSubtitleShow(int trackIndex, long id, String data) {
        // The track index and the subtitle text are not logged.
        PlayerLog.logDebug(AliyunPlayer.TAG, player.hashCode() + ":subtitle show " + id);
    }

    @Override
    public void onSubtitleHide(int trackIndex, long id) {
        PlayerLog.logDebug(AliyunPlayer.TAG, player.hashCode() + ":subtitle hide " + id);
    }
}
