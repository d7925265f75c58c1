// Stand-in for the phenix image loader's entry point: builds image requests, which the stand-in
// hands on to Glide (the served image loader) for fetching, decoding and caching.
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    private Context context;
    /** The images fetched lately, by url. */
    final LruCache<String, BitmapDrawable> memCache = new LruCache<String, BitmapDrawable>(32);

    private com.taobao.phenix.cache.a_2 cacheKeyInspector;
    private boolean memCacheEnabled = true;

    public static Phenix instance() {
        return INSTANCE;
    }

    /** Sets the context requests load with; the application context is kept. */
    public Phenix with(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return this;
    }

    public Context applicationContext() {
        return context;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(context, url);
    }

    /** The image of url if it was fetched lately, else null. */
    public BitmapDrawable fetchMemCache(String url) {
        return url == null || !memCacheEnabled ? null : memCache.get(memoryCacheKey(url));
    }

    /** The inspector that gives the key an image url is held under in memory; null = the url. */
    public void setCacheKeyInspector(com.taobao.phenix.cache.a_2 inspector) {
        this.cacheKeyInspector = inspector;
    }

    /** How many images the memory cache holds; 0 keeps none. */
    public void setMemCacheMaxSize(int maxSize) {
        memCacheEnabled = maxSize > 0;
        if (memCacheEnabled) {
            memCache.resize(maxSize);
        } else {
            memCache.evictAll();
        }
    }

    /** Keeps a fetched image in memory, under the inspector's key. */
    void putMemCache(String url, BitmapDrawable drawable) {
        if (memCacheEnabled) {
            memCache.put(memoryCacheKey(url), drawable);
        }
    }

    private String memoryCacheKey(String url) {
        com.taobao.phenix.cache.a_2 inspector = cacheKeyInspector;
        String key = inspector == null ? null : inspector.inspectMemoryCacheKey(url, url);
        return key == null ? url : key;
    }

    /** Drops the cached images: memory at once, Glide's disk cache in the background. */
    public void clearAll() {
        memCache.evictAll();
        if (context == null) {
            return;
        }
        Glide.get(context).clearMemory();
        final Context ctx = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ctx).clearDiskCache();
            }
        }, "phenix-clear").start();
    }
}
