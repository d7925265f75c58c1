/*
 * Writes an object into an SQLiteCache under a key on a background thread. asyncWrite checks its
 * arguments on the calling thread and logs a reason instead of writing when one is missing. An
 * accepted write runs in writeToFile through ThreadUtils2. Failures, whether a false result from
 * putObject or an exception, are logged under the AHCacheUtil tag.
 */
package com.briretec.media.utils.cache;

import androidx.annotation.Nullable;

import com.briretec.media.utils.ThreadUtils2;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.diandian.util.LogFacade;

public class CacheWriter {
    public interface CallbackBase {
    }

    public interface WriteCallback extends CallbackBase {
    }

    /**
     * asynchronously write data to file [anyThread]
     *
     * @param avfsCache the store
     * @param value     any object value
     */
    public static void asyncWrite(SQLiteCache avfsCache, String key, Object value) {
        // Fire-and-forget form: with no callback and no main-thread flag, the write result is not
        // reported.
        asyncWrite(avfsCache, key, value, false, null);
    }

    /**
     * asynchronously write data to file [anyThread]
     *
     * @param avfsCache                    the store
     * @param value                        any object value
     * @param isNotifyOnMainThreadCallback if notify success callback on main thread
     * @param callback                     callbackable, input null if need not a callback
     */
    public static void asyncWrite(SQLiteCache avfsCache,
                                  String key,
                                  Object value,
                                  boolean isNotifyOnMainThreadCallback,
                                  WriteCallback callback) {


        // Checks run before scheduling, so bad input fails at once on the caller's thread and no
        // background work is started.
        if (avfsCache == null) {
            logError("asyncWriteToFile", "[avfsCache] cannot be null!", callback);
            return;
        }

        // A key made only of whitespace, such as "  ", counts as blank.
        if (isBlank(key)) {
            logError("asyncWriteToFile", "[key] cannot be blank!", callback);
            return;
        }

        if (value == null) {
            logError("asyncWriteToFile", "[value] cannot be null!", callback);
            return;
        }

        // Only the cache write moves to the background thread; validation above has already run
        // synchronously.
        ThreadUtils2.runInBackground(() ->
                writeToFile(avfsCache, key, value, callback, isNotifyOnMainThreadCallback));
    }


    private static void writeToFile(SQLiteCache avfsCache,
                                    String key,
                                    Object value,
                                    WriteCallback callback,
                                    boolean isNotifyMainThreadCallback) {
        try {
            boolean isSuccess = avfsCache.putObject(key, value);
            // Without a callback the outcome is neither checked nor logged.
            if (callback == null) {
                return;
            }

            if (isSuccess) {
                // success
                if (isNotifyMainThreadCallback) {
                    // A success notice is posted to the main thread only when a callback exists
                    // and the flag is true.
                    ThreadUtils2.runOnMainThread(() -> notifySuccess(callback));
                }
            } else {
                // failed
                logError("asyncWriteToFile", "write to file failed!", callback);
            }
        } catch (Exception e) {
            // Exceptions from putObject are caught here so they do not escape on the background
            // thread; the logged message may be null.
            logError("asyncWriteToFile", e.getMessage(), callback);
        }
    }

    private static void notifySuccess(WriteCallback callback) {

    }

    private static void logError(String methodName, String msg, CallbackBase callback) {
        LogFacade.error("AHCacheUtil", methodName + " error: " + msg);
    }

    /**
     * Null, empty and whitespace-only strings are all blank.
     */
    public static boolean isBlank(@Nullable String path) {
        return path == null || path.trim().length() == 0;
    }

}
