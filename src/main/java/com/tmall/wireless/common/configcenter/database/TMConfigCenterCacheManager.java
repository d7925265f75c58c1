/*
 * Wraps an Android LruCache of at most 30 entries with put, get and evict-all methods. Each method
 * first checks the static $ipChange hook. When the hook is set, the method passes its arguments to
 * ipc$dispatch and does not touch the cache.
 */
package com.tmall.wireless.common.configcenter.database;

import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;

public class TMConfigCenterCacheManager<K, V> {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * LruCache counts each entry as size 1 by default, so 30 is an entry count, and adding a 31st
     * key evicts the least recently used one.
     */
    private LruCache<K, V> cache = new LruCache<>(30);

    public void addLruCache(K key, V value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLruCache.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, key, value});
        } else if (this.cache != null) {
            this.cache.put(key, value);
        }
    }

    public V getLruCache(K key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (V) ipChange.ipc$dispatch("getLruCache.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key});
        }
        if (this.cache != null) {
            return this.cache.get(key);
        }
        return null;
    }

    public void clearAllCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearAllCache.()V", new Object[]{this});
        } else if (this.cache != null) {
            this.cache.evictAll();
        }
    }
}
