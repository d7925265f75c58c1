/*
 * Shares one static LruCache of drawables across the package, holding at most 50 entries.
 */
package com.briretec.dinamicX.view;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * 已加载图片的缓存，key 为图片地址与尺寸
 */
final class CacheStore {
    static final LruCache<String, Drawable> drawableCache = new LruCache<>(50);

    private CacheStore() {
    }
}
