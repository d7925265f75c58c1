/*
 * Serves decoded video frames keyed by time in microseconds. It looks first in a byte-bounded LRU
 * cache, then in a map of softly held bitmaps that the LRU spills into on removal, and it always
 * also asks the decoder. Decoded frames come back through a relay that stores them in the LRU
 * before passing them on.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache {
    private VideoFrameDecoder loader;
    LruCache<Long, Bitmap> lruCache;
    HashMap<Long, SoftReference<Bitmap>> softCache;

    public BitmapCache(int width, int height, String path) {
        loader = new VideoFrameDecoder(path, width, height);
        softCache = new HashMap<>();
        // The LRU budget is 20 * 1024 * 1024 = 20,971,520 bytes, because its sizeOf counts each
        // bitmap's byte count.
        lruCache = new BitmapLruCache(this, 20*1024*1024);
    }

    public void loadBitmap(long timeUs, VideoFrameDecoder.FrameCallback callback) {
        Bitmap cacheBitmap;
        cacheBitmap = lruCache.get(timeUs);
        if (cacheBitmap != null && !cacheBitmap.isRecycled() && callback != null) {
            callback.onFrameReady(cacheBitmap, timeUs);
        }
        if (softCache.get(timeUs) != null) {
            cacheBitmap = softCache.get(timeUs).get();
            if (cacheBitmap != null && !cacheBitmap.isRecycled() && callback != null) {
                callback.onFrameReady(cacheBitmap, timeUs);
            }
        }
        VideoFrameDecoder.FrameRequest request = new VideoFrameDecoder.FrameRequest();
        request.timeUs = timeUs;
        request.callback = new CacheCallbackRelay(this, callback);
        loader.requestFrame(request);
    }

    public void pause() {
        if (loader != null) {
            loader.resume();
        }
    }

    public void resume() {
        if (loader != null) {
            loader.stop();
        }
    }
}
