/*
 * Runs one posted exposure. It clears its pending entry and returns early when the owner says to
 * skip. When canExpose refuses, it parks itself in the owner's cache. Otherwise it calls onExpose
 * and then drops any cached entry for the key.
 */
package com.taobao.android.dinamicx.videoc.expose.base;

/**
 * 延迟执行的曝光任务。
 */
class DelayedExposeTask implements Runnable {
    final AbstractExposer owner;
    final Object key;
    final Object data;
    final String tag;

    DelayedExposeTask(AbstractExposer owner, Object key, Object data, String tag) {
        this.owner = owner;
        this.key = key;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public void run() {
        this.owner.pendingTasks.remove(key);

        if (this.owner.shouldSkip(key, data, tag)) return;

        if (!this.owner.canExpose(key, data, tag, this.owner.snapshotCache())) {
            // 暂不满足曝光条件，放入缓存
            this.owner.cache.put(key, new AbstractExposer.CacheEntry<>(data, tag, DelayedExposeTask.this));
            return;
        }
        this.owner.onExpose(key, data, tag);

        this.owner.takeCached(key, tag);
    }
}
