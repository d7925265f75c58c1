package com.briretec.player.cache;

import android.content.Context;

import com.briretec.player.core.Player;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Plays videos through a local cache and fills that cache ahead of playing.
 */
public interface CacheManager {

    interface CacheListener {
        void onCacheProgress(File file, String url, int percent);
    }

    void loadWithCache(Context context, Player player, String url, Map<String, String> headers, File cacheDir)
            throws IOException;

    void preCache(Context context, File cacheDir, String url);

    void clearCache();

    void setCacheListener(CacheListener listener);
}
