package com.briretec.player.core;

import androidx.annotation.Nullable;

/**
 * 播放器宿主，对播放器来说，这里就是所有播放器信息的提供者，比如：
 * 1. play url
 *
 * @see Player
 */
public interface PlayerHost {
    /**
     * 获取player对象
     *
     * @return player 可能为Null
     */
    @Nullable
    Player getPlayer();

    /**
     * 检查host是否还是有效的
     *
     * @return 是否有效
     */
    boolean isValid();

    /**
     * 获取host端的播放url
     *
     * @return 最终的播放url
     */
    String getPlayUrl();
}
