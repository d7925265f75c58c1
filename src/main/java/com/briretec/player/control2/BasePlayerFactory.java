/*
 * Builds and configures a player for one VideoDataModel: a subclass supplies the concrete player
 * through newPlayer, and also the loading step through loadSource for cached playback when no
 * CacheManager is given. createPlayer reads looping, decoding, mute, the cache switch, headers,
 * cache directory and speed from the model's config. It applies them, then picks one of three ways
 * to set the source. Any exception is printed and swallowed, so the caller can get a partly set up
 * player, or null if newPlayer itself threw.
 */
package com.briretec.player.control2;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CallSuper;

import com.briretec.player.cache.CacheManager;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.core.Player;
import com.briretec.player.model.VideoDataModel;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BasePlayerFactory<PLAYER extends Player> implements PlayerFactory {
    @Override
    @CallSuper
    public Player createPlayer(Context context, VideoDataModel dataModel, CacheManager cacheManager) {
        PLAYER player = null;
        try {
            player = newPlayer(context, dataModel.getTag());
            PlayerConfig2 dataConfig = dataModel.getConfig();
            // Defaults used when the model has no config: no looping, hardware decoding on, sound
            // on, no caching, no headers and normal speed.
            boolean loop = false, hard = true, mute = false;
            boolean cache = false;
            Map<String, String> headers = null;
            File cacheFile = null;
            float speed = 1f;

            if (dataConfig != null) {
                loop = dataConfig.getLooping();
                hard = dataConfig.getHardDecode();
                mute = dataConfig.getMuted();
                // The cache switch is read from getShowControls() and decides which of the three
                // loading paths below runs.
                cache = dataConfig.getShowControls();
                headers = dataConfig.getHeaders();
                cacheFile = dataConfig.getCacheDir();
                speed = dataConfig.getSpeed();
            }
            player.enableHardwareDecoder(hard);
            player.setLoop(loop);
            player.setConfig(dataConfig);
            player.setMute(mute);
            // Caching with a manager goes through the CacheManager, and caching without one goes
            // through the subclass's loadSource. Otherwise the URL is parsed to a Uri and set
            // directly with the headers.
            if (cache && cacheManager != null) {
                cacheManager.loadWithCache(context, player, dataModel.getUrl(), headers, cacheFile);
            } else if (cache && cacheManager == null) {
                loadSource(context, player, dataModel.getUrl(), headers, cacheFile);
            } else {
                player.setDataSource(context, Uri.parse(dataModel.getUrl()), headers);
            }
            // Speed is changed only when it differs from 1 and is positive, e.g. 1.5 is applied
            // while 1, 0 or -2 leave the player's own rate.
            if (speed != 1f && speed > 0f) {
                player.setSpeed(speed, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }

    protected abstract PLAYER newPlayer(Context context, Object tag);

    protected abstract void loadSource(Context context, PLAYER player, String url, Map<String, String> headers, File cacheFile)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
}
