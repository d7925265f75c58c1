/*
 * Runnable that BitmapProvider.dispatchLoad posts to a worker HandlerThread. run calls loadBitmap
 * on that thread and passes the result, which may be null, to the callback on the same thread, so
 * the callback runs off the main thread; when logging is enabled, the elapsed time is logged.
 */
package com.uc.thumbnail;

import android.graphics.Bitmap;
import android.util.Log;

import com.uc.f.cache.model.CacheItem;

class LoadTask implements Runnable {

    final BitmapProvider setWallpaperTask;
    final ThumbnailLoader.LoadCallback callback;
    final CacheItem item;

    LoadTask(BitmapProvider bitmapProvider, ThumbnailLoader.LoadCallback loadCallback, CacheItem wallpaperUrl) {
        setWallpaperTask = bitmapProvider;
        callback = loadCallback;
        item = wallpaperUrl;
    }

    @Override
    public void run() {
        long l = System.currentTimeMillis();
        Bitmap bitmap = setWallpaperTask.loadBitmap(item);
        callback.onLoaded(bitmap);
        if (setWallpaperTask.logEnabled) {
            Log.d("dev", "thumb bitmap cost: " + (System.currentTimeMillis() - l));
        }
    }
}
