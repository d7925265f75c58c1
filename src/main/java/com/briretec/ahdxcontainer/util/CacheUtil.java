/*
 * Two-level JSON cache: a process-wide ConcurrentHashMap in memory and an AVFS module cache named
 * "AHDXContainerMtopCache" on disk, where values are kept as JSON strings. The public async
 * methods only schedule task objects on ThreadUtils2. Those tasks call the package-private
 * writeCache, removeCache and loadCache, which do the work on the worker thread. Writes and
 * removals touch memory first, then disk. Loads read disk only when memory has no entry, and copy
 * a parsed disk value into memory; getMemory reads memory synchronously.
 */
package com.briretec.ahdxcontainer.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ThreadUtils2;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * desc   : Cache相关工具类
 * </pre>
 */
public class CacheUtil {
    /**
     * Obtained lazily by initAvfsCache on first use by any cache operation, then kept for the rest
     * of the process.
     */
    private static ModuleCache avfsCache;
    private static Map<String, String> stringCache = new HashMap<>();
    /**
     * ConcurrentHashMap rejects null values, so every caller of putMemory checks its value for
     * null first.
     */
    private static ConcurrentHashMap<String, JSONObject> memoryCache = new ConcurrentHashMap<String, JSONObject>();

    private static void initAvfsCache() {
        // avfsCache 只获取一次，之后一直持有
        if (avfsCache == null) {
            avfsCache = AVFSCacheManager.getInstance().cacheForModule("AHDXContainerMtopCache");
        }
    }

    public static void writeCacheAsync(final String cacheKey, final JSONObject cacheValue) {
        // Null or empty objects are dropped before any thread is used. writeCache repeats the
        // check because the task calls it directly.
        if (cacheValue == null || cacheValue.size() <= 0) {
            return;
        }
        final AsyncWriteTask runnable = new AsyncWriteTask(cacheKey, cacheValue);
        ThreadUtils2.execute(runnable);
    }

    static void writeCache(String cacheKey, JSONObject cacheValue) {
        if (cacheValue == null || cacheValue.size() <= 0) {
            return;
        }
        if (StringUtils2.isEmpty(cacheKey)) {
            return;
        }
        // Memory is updated before the disk cache is touched, so getMemory returns the new value
        // even when the disk steps below exit early.
        putMemory(cacheKey, cacheValue);

        initAvfsCache();
        if (avfsCache == null) {
            DxLogger.error("asyncWriteCache", "[avfsCache] cannot be null!");
            return;
        }
        SQLiteCache avfsCacheSystem = avfsCache.a();
        if (avfsCacheSystem == null) {
            return;
        }
        // Stored as a string; loadCache parses it back with parseJson.
        avfsCacheSystem.putObject(cacheKey, cacheValue.toJSONString());
        DxLogger.error("asyncWriteCache", "[avfsCache] write success, cacheKey:" + cacheKey);
    }


    public static void removeCacheAsync(final String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        AsyncRemoveTask runnable = new AsyncRemoveTask(cacheKey);
        ThreadUtils2.execute(runnable);
    }

    static void removeCache(String cacheKey) {
        if (StringUtils2.isEmpty(cacheKey)) {
            return;
        }
        // Memory is cleared even if the disk steps below exit early.
        removeMemory(cacheKey);
        initAvfsCache();
        if (avfsCache == null) {
            DxLogger.error("asyncWriteCache", "[avfsCache] cannot be null!");
            return;
        }
        SQLiteCache avfsCacheSystem = avfsCache.a();
        if (avfsCacheSystem == null) {
            return;
        }
        avfsCacheSystem.c(cacheKey);
    }

    /**
     * No key check happens here. An empty key reaches loadCache, which returns null, and the
     * callback then receives null.
     */
    public static void loadCacheAsync(final String cacheKey, final Callback<JSONObject> callback) {
        final AsyncLoadTask runnable = new AsyncLoadTask(cacheKey, callback);
        ThreadUtils2.execute(runnable);
    }

    @Nullable
    static JSONObject loadCache(String cacheKey) {
        if (StringUtils2.isEmpty(cacheKey)) {
            return null;
        }

        // A memory hit makes this method return null without reading disk, so a caller that gets
        // null should still try getMemory.
        JSONObject cacheValue = memoryCache.get(cacheKey);
        if (cacheValue != null) {
            // 内存中已有缓存时不返回磁盘数据
            return null;
        }

        initAvfsCache();
        if (avfsCache == null) {
            DxLogger.error("asyncLoadCache", "[avfsCache] cannot be null!");
            return null;
        }

        SQLiteCache avfsCacheSystem = avfsCache.a();
        if (avfsCacheSystem == null) {
            return null;
        }

        // Cast to String to match how writeCache stores values with toJSONString.
        String result = (String) avfsCacheSystem.b(cacheKey);

        if (TextUtils.isEmpty(result)) {
            return null;
        }

        JSONObject resultObj = parseJson(result);

        if (resultObj == null) {
            return null;
        }

        // Once the parsed value is in memory, a second load of the same key returns null through
        // the memory check above.
        putMemory(cacheKey, resultObj);

        return resultObj;
    }

    private static JSONObject parseJson(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject resultData = null;
        try {
            // Malformed JSON is caught and reported as null, which loadCache treats like a miss.
            resultData = JSON.parseObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * Runs on the worker thread that executed the load task. Plain Callback instances are invoked
     * right here on that thread, while ThreadedCallback instances are wrapped in a CallbackTask
     * and posted to the main thread. Exceptions from a plain callback are caught and logged here;
     * those thrown later on the main thread are not.
     */
    static void dispatchCallback(Callback<JSONObject> callback, JSONObject cacheValue) {
        if (callback == null) {
            return;
        }
        try {

            // 非 ThreadedCallback 直接在当前线程回调
            if (!(callback instanceof ThreadedCallback)) {
                callback.onSuccess(cacheValue);
                return;
            }

            final CallbackTask task = new CallbackTask(callback, cacheValue);
            ThreadUtils2.runOnMainThread(task);

        } catch (Exception ignore) {
            ignore.printStackTrace();
            DxLogger.error("AHDXContainerCacheUtil", "proccessCallBack error:" + ignore.getMessage());
        }
    }

    /**
     * Marker type with no extra methods; implementing it instead of Callback is what moves
     * delivery onto the main thread.
     */
    public interface ThreadedCallback<T> extends Callback<T> {
    }

    public interface Callback<T> {
        void onSuccess(@Nullable T value);
    }


    /**
     * Empty keys are ignored rather than stored.
     */
    private static void putMemory(String cacheKey, JSONObject value) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        memoryCache.put(cacheKey, value);
    }

    private static void removeMemory(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        memoryCache.remove(cacheKey);
    }

    /**
     * Synchronous read of the memory level only; it never touches disk.
     */
    public static JSONObject getMemory(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        return memoryCache.get(cacheKey);
    }
}
