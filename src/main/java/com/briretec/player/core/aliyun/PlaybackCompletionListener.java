/*
 * Passes the native player's end-of-playback callback on to the completion notification of its
 * AliyunPlayer.
 */
package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;

class PlaybackCompletionListener implements IPlayer.OnCompletionListener {
    final AliyunPlayer player;

    PlaybackCompletionListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        player.notifyCompletion();
    }
}
