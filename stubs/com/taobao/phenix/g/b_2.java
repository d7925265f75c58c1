// Stand-in for the image loader's setup object under its obfuscated name (phenix.g.b_2, h() = the
// instance): context, scheduler, cache key inspector, HTTP loader, memory cache size (q()) and
// bytes pool (p()) are given first; r() builds, handing them on to the Phenix stand-in (which
// loads through Glide).
package com.taobao.phenix.g;

import android.content.Context;

import com.taobao.phenix.intf.Phenix;

import java.util.concurrent.Executor;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private Context context;
    private Executor scheduler;
    private com.taobao.phenix.cache.a_2 cacheKeyInspector;
    private com.taobao.phenix.loader.network.b_2 httpLoader;
    private final MemCacheBuilder memCacheBuilder = new MemCacheBuilder();
    private final BytesPoolBuilder bytesPoolBuilder = new BytesPoolBuilder();
    private boolean built;

    public static b_2 h() {
        return INSTANCE;
    }

    public b_2 a(Context context) {
        this.context = context;
        return this;
    }

    /** The executor the loader's background work runs on. */
    public b_2 a(Executor scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public b_2 a(com.taobao.phenix.cache.a_2 inspector) {
        this.cacheKeyInspector = inspector;
        return this;
    }

    public b_2 a(com.taobao.phenix.loader.network.b_2 loader) {
        this.httpLoader = loader;
        return this;
    }

    public com.taobao.phenix.loader.network.b_2 httpLoader() {
        return httpLoader;
    }

    public Executor scheduler() {
        return scheduler;
    }

    public boolean isBuilt() {
        return built;
    }

    /** The bytes pool builder. */
    public BytesPoolBuilder p() {
        return bytesPoolBuilder;
    }

    /** The memory cache builder. */
    public MemCacheBuilder q() {
        return memCacheBuilder;
    }

    /** Builds: the Phenix stand-in takes the context, the key inspector and the memory cache size. */
    public synchronized void r() {
        Phenix phenix = Phenix.instance();
        phenix.with(context);
        phenix.setCacheKeyInspector(cacheKeyInspector);
        if (memCacheBuilder.maxSize != null) {
            phenix.setMemCacheMaxSize(memCacheBuilder.maxSize);
        }
        built = true;
    }

    public static class MemCacheBuilder {
        Integer maxSize;

        /** Maximum number of images held in memory; 0 keeps none. */
        public MemCacheBuilder a(Integer maxSize) {
            this.maxSize = maxSize;
            return this;
        }
    }

    public static class BytesPoolBuilder {
        private BytesPool pool;

        /** Builds the pool (once). */
        public synchronized BytesPool a() {
            if (pool == null) {
                pool = new BytesPool(64);
            }
            return pool;
        }
    }

    /** Byte arrays kept for reuse by decoders, at most maxCount of them. */
    public static class BytesPool {
        private final int maxCount;
        private final java.util.ArrayDeque<byte[]> arrays = new java.util.ArrayDeque<>();

        BytesPool(int maxCount) {
            this.maxCount = maxCount;
        }

        /** A kept array of at least size bytes, or a new one. */
        public synchronized byte[] offer(int size) {
            for (java.util.Iterator<byte[]> it = arrays.iterator(); it.hasNext(); ) {
                byte[] bytes = it.next();
                if (bytes.length >= size) {
                    it.remove();
                    return bytes;
                }
            }
            return new byte[size];
        }

        public synchronized void release(byte[] bytes) {
            if (bytes != null && arrays.size() < maxCount) {
                arrays.add(bytes);
            }
        }
    }
}
