package com.briretec.player.core.aliyun;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.util.Map;

/**
 * Builds the sources of an {@link AliyunPlayer} and hands them to its native player.
 */
public class PlayerHelper {

    private final Map<String, String> headers;

    private PlayerHelper(Map<String, String> headers) {
        this.headers = headers;
    }

    public static PlayerHelper create(Context context, Map<String, String> headers) {
        return new PlayerHelper(headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The source of url; a cached source plays from the local copy once cacheFile holds one.
     */
    public PlayerSource buildSource(String url, boolean enableCache, boolean loop, File cacheFile) {
        if (enableCache && cacheFile != null && cacheFile.isFile() && cacheFile.length() > 0) {
            return new PlayerSource.StringPlayerSource(cacheFile.getAbsolutePath());
        }
        return new PlayerSource.StringPlayerSource(url);
    }

    public static void applySource(AliPlayer player, PlayerSource source) {
        if (player == null || !(source instanceof PlayerSource.StringPlayerSource)) {
            return;
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(((PlayerSource.StringPlayerSource) source).getUrl());
        player.setDataSource(urlSource);
    }
}
