/*
 * A process-wide singleton mapping a name plus a storage location to a FileInfoCache. A cache is
 * created under the external or internal cache directory on first request and reused afterwards.
 * releaseFileInfoCache only drops the map entry, so the next request creates a fresh cache.
 */
package com.taobao.diandian.filecache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * Hands out one FileInfoCache per directory name, either on external storage or in the app's own
 * cache directory; the caller initialises it.
 */
public class FileCacheFactory {

    private static FileCacheFactory instance;

    private final Context context;

    private final HashMap<String, FileInfoCache> caches = new HashMap<String, FileInfoCache>();

    private FileCacheFactory(Context context) {
        this.context = context;
    }

    public static synchronized FileCacheFactory getManager(Context context) {
        if (instance == null) {
            // The application context is kept when there is one. The context passed on any later
            // call is ignored.
            instance = new FileCacheFactory(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * @return  null, if external storage is asked for and not mounted
     */
    public synchronized FileInfoCache getFileInfoCache(String name, boolean inSdcard) {
        // For example, "img" gives "img@sdcard" or "img@phone", so one name yields two separate
        // caches.
        String key = name + (inSdcard ? "@sdcard" : "@phone");
        FileInfoCache cache = caches.get(key);
        if (cache == null) {
            File root = inSdcard ? externalCacheDir() : context.getCacheDir();
            // Nothing is stored in this case, so a later call tries again once the storage is
            // mounted.
            if (root == null) {
                return null;
            }
            cache = new FileInfoCache(new File(root, name).getAbsolutePath(), true);
            cache.inSdcard = inSdcard;
            caches.put(key, cache);
        }
        return cache;
    }

    public synchronized void releaseFileInfoCache(String name, boolean inSdcard) {
        caches.remove(name + (inSdcard ? "@sdcard" : "@phone"));
    }

    private File externalCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return context.getExternalCacheDir();
    }
}
