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
        return url == null ? null : memCache.get(url);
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
