/*
 * Adapts the SDK info callback to an AliyunPlayer by copying current-position reports into that
 * player's package-visible position field.
 */
package com.briretec.player.core.aliyun;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;

/**
 * 信息回调
 */
class AliyunInfoListener implements IPlayer.OnInfoListener {

    final AliyunPlayer player;

    AliyunInfoListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        switch (infoBean.getCode()) {
            case CurrentPosition: {
                // A zero value is ignored, so the last nonzero position survives; for example,
                // after seekTo(5000) a report of 0 leaves position at 5000.
                if(infoBean.getExtraValue() != 0) {
                    // 有效的position
                    player.position = infoBean.getExtraValue();
                }
                break;
            }
            default:
        }
    }
}
