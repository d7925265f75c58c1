/*
 * Wraps a caller's frame callback so that each decoded frame is stored in the cache's LRU before
 * the caller sees it; a null callback is allowed.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;

class CacheCallbackRelay implements VideoFrameDecoder.FrameCallback {
    final BitmapCache cache;
    final VideoFrameDecoder.FrameCallback callback;
    CacheCallbackRelay(BitmapCache cache, VideoFrameDecoder.FrameCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }
    @Override
    public void onFrameReady(Bitmap bitmap, long timeUs) {
        // Storing first may evict older frames into the soft map.
        cache.lruCache.put(timeUs, bitmap);
        if (callback != null) {
            callback.onFrameReady(bitmap, timeUs);
        }
    }

    @Override
    public void onNoFrame() {
        if (callback != null) {
            callback.onNoFrame();
        }
    }
};
