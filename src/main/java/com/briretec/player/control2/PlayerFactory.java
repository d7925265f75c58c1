package com.briretec.player.control2;

import android.content.Context;

import com.briretec.player.cache.CacheManager;
import com.briretec.player.core.Player;
import com.briretec.player.model.VideoDataModel;

/**
 * The BasePlayerFactory implementation accepts a null cacheManager and can return null when
 * creation throws.
 */
public interface PlayerFactory {
    /**
     * Create a new {@link Player} instance.
     *
     * @param context   context
     * @param dataModel data model
     * @return instance
     */
    Player createPlayer(Context context, VideoDataModel dataModel, CacheManager cacheManager);

    Player getPlayer();
}
