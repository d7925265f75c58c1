/*
 * Runs each exposure as a task posted on a Handler, by default on the main looper, after getDelay
 * milliseconds. start creates the handler and an LRU cache of getCacheSize entries (8 by default).
 * Before start, and after stop drops the handler, expose, takeCached and flush return at once. One
 * pending task is kept per key, so a newer expose for a key cancels the older task. When a task
 * finds canExpose false it moves into the cache, and flush re-posts every cached entry with no
 * delay. defer fills a separate map that flushDeferred and drain use.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractExposer<ExposeKey, ExposeData> implements Exposer<ExposeKey, ExposeData> {

    /**
     * Holds the data and tag of one exposure together with the task posted for it, so that task
     * can be removed from the handler later.
     */
    public static class CacheEntry<ExposeData> {
        ExposeData data;
        String tag;
        Runnable task;

        CacheEntry(ExposeData data, String tag, Runnable task) {
            this.data = data;
            this.tag = tag;
            this.task = task;
        }
    }

    protected LruCache<ExposeKey, CacheEntry<ExposeData>> cache;
    protected Handler handler;
    /**
     * Tasks posted but not yet run, one per key; DelayedExposeTask removes its own entry when it
     * runs.
     */
    protected final Map<ExposeKey, CacheEntry<ExposeData>> pendingTasks = new HashMap<>();
    protected final Map<ExposeKey, ExposeData> deferredData = new HashMap<>();

    @Override
    public void expose(@NonNull ExposeKey key, ExposeData data, String tag) {
        exposeAfter(key, data, tag, getDelay());
    }

    public void exposeImmediately(@NonNull ExposeKey key, @Nullable ExposeData data, String tag) {
        exposeAfter(key, data, tag, 0);
    }

    @Override
    public void removeDeferred(@NonNull ExposeKey key, String tag) {
        deferredData.remove(key);
    }

    @Override
    public void remove(ExposeKey key, String tag) {
        removeAndCancel(key, tag, true);
    }

    @Override
    public void removeAndCancel(@Nullable ExposeKey key, String tag, boolean finish) {
        takeCached(key, tag);
        final CacheEntry<ExposeData> remove = pendingTasks.remove(key);
        if (remove != null) {
            handler.removeCallbacks(remove.task);
        }
    }

    @Nullable
    public ExposeData takeCached(@Nullable ExposeKey key, String tag) {
        if (!isStarted()) return null;
        final CacheEntry<ExposeData> cacheEntry = cache.remove(key);
        if (cacheEntry != null) {
            handler.removeCallbacks(cacheEntry.task);
            return cacheEntry.data;
        }

        return null;
    }

    @Override
    public void defer(@NonNull ExposeKey key, @Nullable ExposeData data) {
        deferredData.put(key, data);
    }

    @Override
    public Map<ExposeKey, ExposeData> drain() {
        // Copies before clearing, so the caller keeps the entries after the deferred map is
        // emptied; an empty map yields an empty copy.
        HashMap<ExposeKey, ExposeData> drain = new HashMap<>(this.deferredData);
        this.deferredData.clear();
        return drain;
    }

    @Override
    public void flushDeferred(@NonNull String tag) {
        // Entries stay in the deferred map after this loop; each goes through expose with
        // getDelay, replacing any task already pending for its key.
        for (Map.Entry<ExposeKey, ExposeData> entry : deferredData.entrySet()) {
            expose(entry.getKey(), entry.getValue(), tag);
        }
    }

    @Override
    public void flush() {
        if (!isStarted()) return;
        if (cache.size() == 0) return;
        try {
            // Iterates a copy of the cache and leaves the entries in place; an entry leaves when
            // its new task passes canExpose and takeCached removes it, or when it is taken or
            // evicted.
            for (Map.Entry<ExposeKey, CacheEntry<ExposeData>> entry : cache.snapshot().entrySet()) {
                exposeImmediately(entry.getKey(), entry.getValue().data, entry.getValue().tag);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void start() {
        if (isStarted()) return;
        handler = createHandler();
        cache = createCache();
    }

    @Override
    public void stop() {
        if (isStarted()) {
            // Only the handler reference is dropped, and that is what isStarted checks; the cache
            // object stays until a later start replaces it.
            handler = null;
        }
    }

    protected Looper getLooper() {
        return Looper.getMainLooper();
    }

    @NonNull
    protected Handler createHandler() {
        final Looper looper = getLooper();
        return new Handler(looper);
    }

    @NonNull
    protected LruCache<ExposeKey, CacheEntry<ExposeData>> createCache() {
        return new LruCache<ExposeKey, CacheEntry<ExposeData>>(getCacheSize());
    }

    private void exposeAfter(ExposeKey key, ExposeData data, String tag, long delay) {
        if (!isStarted()) return;
        // Example: expose(5, a, t) followed by expose(5, b, t) before the first task runs removes
        // the first task, so only b's task stays posted.
        final CacheEntry<ExposeData> entry = pendingTasks.remove(key);
        /// 移除之前尚未执行的回调，避免重复曝光。
        if (entry != null) handler.removeCallbacks(entry.task);

        scheduleExpose(key, data, tag, delay);
    }

    private void scheduleExpose(
            ExposeKey key, ExposeData data, String tag, long delay
    ) {
        Runnable task = createTask(key, data, tag);
        // The entry is recorded before posting, so an expose for the same key that arrives before
        // the task runs can find and cancel it.
        pendingTasks.put(key, new CacheEntry<ExposeData>(data, tag, task));
        handler.postDelayed(task, delay);
    }

    private boolean isStarted() {
        return handler != null;
    }

    protected Runnable createTask(ExposeKey key, ExposeData data, String tag) {
        return new DelayedExposeTask(this, key, data, tag);
    }

    /**
     * 快照缓存数据。
     *
     * @return [cache]的数据集合
     */
    final Map<ExposeKey, ExposeData> snapshotCache() {
        final Map<ExposeKey, ExposeData> snapshot = new HashMap<ExposeKey, ExposeData>();
        final Map<ExposeKey, CacheEntry<ExposeData>> map = cache.snapshot();
        for (Map.Entry<ExposeKey, CacheEntry<ExposeData>> entry : map.entrySet()) {
            snapshot.put(entry.getKey(), entry.getValue().data);
        }
        return snapshot;
    }

    /**
     * 是否可以曝光。返回 false 时，任务会被放入缓存，等待 [flush] 时再次执行。
     */
    protected abstract boolean canExpose(ExposeKey key, ExposeData data, String tag, Map<ExposeKey, ExposeData> snapshot);

    /**
     * 返回 true 时跳过当前位置的曝光。
     */
    protected boolean shouldSkip(ExposeKey key, ExposeData data, String tag) {
        return false;
    }

    /**
     * 曝光延迟，毫秒级，默认0ms。
     */
    protected long getDelay() {
        return 0;
    }

    protected abstract void onExpose(ExposeKey key, ExposeData data, String tag);

    /**
     * 缓存大小。
     */
    protected int getCacheSize() {
        return 8;
    }

}
