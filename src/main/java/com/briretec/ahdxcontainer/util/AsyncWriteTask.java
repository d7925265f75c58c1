/*
 * Background job that stores one JSON value under a key via CacheUtil.writeCache, which fills
 * memory before disk. Any Throwable is caught and logged, and the caller is never told whether the
 * write succeeded.
 */
package com.briretec.ahdxcontainer.util;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.DxLogger;

/**
 * <pre>
 * desc   : AsyncWriteCacheTask
 * </pre>
 */
final class AsyncWriteTask implements Runnable {

    final String cacheKey;
    /**
     * Held by reference, so if the caller changes the object before the task runs, the changed
     * content is what gets written.
     */
    final JSONObject cacheValue;

    AsyncWriteTask(String cacheKey, JSONObject cacheValue) {
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    @Override
    public void run() {
        try {
            CacheUtil.writeCache(cacheKey, cacheValue);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            DxLogger.error("AHDXContainerCacheUtil", "asyncWriteCacheInternal error:" + ignore.getMessage());
        }
    }
}
