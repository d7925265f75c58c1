/*
 * Background job that removes one key from both cache levels via CacheUtil.removeCache. Any
 * Throwable is caught and logged rather than rethrown.
 */
package com.briretec.ahdxcontainer.util;

import com.briretec.dinamicX.util.DxLogger;

/**
 * <pre>
 * desc   : AsyncRemoveTask
 * </pre>
 */
final class AsyncRemoveTask implements Runnable {

    final String cacheKey;

    AsyncRemoveTask(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        try {
            CacheUtil.removeCache(cacheKey);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            DxLogger.error("AHDXContainerCacheUtil", "asyncWriteCacheInternal error:" + ignore.getMessage());
        }
    }
}
