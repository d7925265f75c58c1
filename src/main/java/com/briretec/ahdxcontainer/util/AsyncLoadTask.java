/*
 * Background job that reads one cache key through CacheUtil.loadCache and always hands the outcome
 * to CacheUtil.dispatchCallback. Any Throwable from the load is logged and becomes a null result.
 * The callback therefore still fires on failure, on a miss and on a memory hit.
 */
package com.briretec.ahdxcontainer.util;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.DxLogger;

/**
 * <pre>
 * desc   : AsyncLoadTask
 * </pre>
 */
final class AsyncLoadTask implements Runnable {

    final String cacheKey;
    final CacheUtil.Callback callback;

    AsyncLoadTask(String cacheKey, CacheUtil.Callback callback) {

        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject cacheValue = null;
        try {
            cacheValue = CacheUtil.loadCache(cacheKey);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            DxLogger.error("AHDXContainerCacheUtil", "asyncLoadCacheInternal error:" + ignore.getMessage());
        }

        CacheUtil.dispatchCallback(callback, cacheValue);
    }
}
