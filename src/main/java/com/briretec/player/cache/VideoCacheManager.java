package com.briretec.player.cache;

import android.content.Context;

import com.danikula.videocache.f;

import java.io.File;

/**
 * Holds the one video cache proxy of the process, over the "video-cache" folder of the app's cache.
 */
public final class VideoCacheManager {
    private static f proxy;

    private VideoCacheManager() {
    }

    public static synchronized f getProxy(Context context) {
        if (proxy == null) {
            proxy = new f(new File(context.getCacheDir(), "video-cache"));
        }
        return proxy;
    }
}
