/*
 * Keeps frames in a byte-bounded LRU and hands every removed, non-replaced bitmap to its owner's
 * soft map.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<Long, Bitmap> {
    final BitmapCache owner;
    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, Long key, Bitmap oldValue, Bitmap newValue) {
        onBitmapEvicted(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(Long key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    /**
     * Sizes entries in bytes, so the constructor's max size is a byte budget; a 1920x1080
     * ARGB_8888 frame counts 1920*1080*4 = 8,294,400 bytes.
     */
    protected int sizeOfBitmap(Long key, Bitmap value) {
        return value.getByteCount();
    }

    // removed bitmaps are kept softly reachable for later lookups
    protected void onBitmapEvicted(boolean evicted, Long key, Bitmap oldValue, Bitmap newValue) {
        // A null newValue means the entry was evicted or removed rather than overwritten by put,
        // so replaced values are not moved.
        if (oldValue != null && newValue == null) {
            owner.softCache.put(key, new SoftReference<>(oldValue));
        }
    }
}
