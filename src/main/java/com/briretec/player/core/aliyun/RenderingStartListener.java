package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;

/**
 * The first frame is on screen: reported as extra event 1101, which the view takes as playing.
 */
class RenderingStartListener implements IPlayer.OnRenderingStartListener {
    final AliyunPlayer player;

    RenderingStartListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onRenderingStart() {
        player.dispatchExtraEvent(1101, 0);
    }
}
