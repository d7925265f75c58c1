/*
 * Wraps one named SharedPreferences file. Reads run synchronously on the caller's thread. Each put
 * or remove starts a new thread, and trimming is handed to TaskExecutor. All three task classes
 * write through the single editor held here, so their changes share one pending-edit buffer until
 * someone commits or applies it.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.android.task.TaskExecutor;

/**
 * 系统SharedPreferences封装
 */
public class CacheHelper {
    /**
     * Created once in the constructor and reused by every task. PutCacheTask and RemoveCacheTask
     * commit through the editor, while TrimCacheTask applies.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public CacheHelper(Context context, String tag) {
        // Mode 0 is the same value as Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(tag, 0);
        editor = preferences.edit();
    }

    public void putAsync(String key, Object value) {
        PutCacheTask task = new PutCacheTask(this, value, key);
        new Thread(task, "Thread-CacheHelper-put").start();
    }

    /**
     * The runtime type of the default picks the typed getter. Any other default, including null,
     * falls back to a string lookup with a null default. For example, getValue(k, 3.0d) returns a
     * String or null, never the Double.
     */
    public Object getValue(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            return preferences.getString(key, null);
        }
    }

    public void removeAsync(String key) {
        RemoveCacheTask task = new RemoveCacheTask(this, key);
        new Thread(task, "Thread-CacheHelper-remove").start();
    }

    /**
     * tag: checkMaxCacheSize
     * 修剪缓存数量<br>
     * 缓存数量上限不得超过10个
     */
    public void trimAsync() {
        TrimCacheTask task = new TrimCacheTask(this, "checkMaxCacheSize");
        TaskExecutor.execute((Runnable) task);
    }

}
