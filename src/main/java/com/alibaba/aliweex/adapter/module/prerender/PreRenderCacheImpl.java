/*
 * Keeps cache entries in a concurrent hash map keyed by name, so calls from several threads need
 * no outside locking. Null or empty names are refused: get and remove answer null, and put does
 * nothing. No expiry or size limit is applied here.
 */
package com.alibaba.aliweex.adapter.module.prerender;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple implementation do cache behavior.
 */
public class PreRenderCacheImpl implements IPreRenderCache {
    /**
     * When this static hook is non-null, each method forwards its receiver and arguments to
     * ipc$dispatch under a descriptor string and returns that result instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;

    @NonNull
    private final ConcurrentHashMap<String, Entry> mInternalCache;

    public PreRenderCacheImpl() {
        // Starts with room for 8 entries; the map grows as needed.
        mInternalCache = new ConcurrentHashMap<>(8);
    }

    @Override
    public Entry get(String name) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, name};
            return (Entry) ipChange.ipc$dispatch("get.(Ljava/lang/String;)Lcom/alibaba/aliweex/adapter/module/prerender/IPreRenderCache$Entry;", objArr);
        } else if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            return mInternalCache.get(name);
        }
    }

    @Override
    public void put(String name, Entry value) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, name, value};
            ipChange.ipc$dispatch("put.(Ljava/lang/String;Lcom/alibaba/aliweex/adapter/module/prerender/IPreRenderCache$Entry;)V", objArr);
        } else if (!TextUtils.isEmpty(name) && value != null) {
            mInternalCache.put(name, value);
        }
    }

    @Override
    public Entry remove(String name) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, name};
            return (Entry) ipChange.ipc$dispatch("remove.(Ljava/lang/String;)Lcom/alibaba/aliweex/adapter/module/prerender/IPreRenderCache$Entry;", objArr);
        } else if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            return mInternalCache.remove(name);
        }
    }

    @Override
    public int size() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return ((Number) ipChange.ipc$dispatch("size.()I", objArr)).intValue();
        }
        return mInternalCache.size();
    }

}
