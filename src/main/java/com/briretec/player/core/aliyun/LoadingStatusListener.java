package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;

/**
 * Buffering starts and ends are reported as the extra events 701 and 702; its progress as the
 * player's progress.
 */
class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {
    final AliyunPlayer player;

    LoadingStatusListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadingBegin() {
        player.dispatchExtraEvent(701, 0);
    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {
        player.notifyProgress(percent);
    }

    @Override
    public void onLoadingEnd() {
        player.dispatchExtraEvent(702, 0);
    }
}
