package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;

/**
 * A finished seek reaches the listeners through the release callback, which the view handles as
 * its seek-complete event.
 */
class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    final AliyunPlayer player;

    SeekCompleteListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete() {
        player.notifyRelease();
    }
}
