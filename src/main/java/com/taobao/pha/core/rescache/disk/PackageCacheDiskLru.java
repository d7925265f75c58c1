/*
 * Keeps string values on disk in a DiskLruCache, under a folder and byte limit held by
 * CacheDirectory. initDiskCache must run first: it creates the folder, opens the cache only when
 * usable space exceeds the limit, then clears the initializing flag and wakes any waiting threads.
 * contains and get wait on the shared lock until that has happened, while put, flush and remove do
 * not wait and just return false when no cache is open. Each entry holds one value at index 0, and
 * get checks the decoded text's byte length against the stored length, evicting the entry on a
 * mismatch.
 */
package com.taobao.pha.core.rescache.disk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.taobao.pha.core.log.PhaLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A persistent disk cache implementation with LRU(least recently used) eviction mechanism.
 */
public class PackageCacheDiskLru implements PackageCache {
    /** Location and size limit of the cache */
    private final CacheDirectory config;
    /** Cache for package files in disk, controlled by LRU policy */
    private volatile DiskLruCache diskCache;
    /** Guards disk cache access and signals the end of initialization */
    private final Object lock = new Object();
    /** True until the disk cache initialization has run */
    private boolean initializing = true;


    /**
     * The directory is resolved at construction, and a size of zero or less keeps the 10 MB
     * default.
     */
    public PackageCacheDiskLru(Context context, String cacheFolder, int size) {
        this.config = new CacheDirectory(context, cacheFolder);
        setMaxSize(size);
    }

    public void setMaxSize(int maxSize) {
        if (this.config != null) {
            this.config.setMaxSize(maxSize);
        }
    }

    @Override
    public void initDiskCache() {
        synchronized (lock) {
            // The cache is only opened when absent or closed, so repeated calls while it is open
            // change nothing but the initializing flag.
            if (diskCache == null || diskCache.isClosed()) {
                File cacheDir = config.directory;
                if (cacheDir != null) {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The cache opens only when usable space is strictly greater than the limit;
                    // for example, with the default 10485760 bytes and 8 MB free, diskCache stays
                    // null and later reads and writes return false or null.
                    if (getAvailableSpace(cacheDir) > config.maxSize) {
                        try {
                            // App version 1 and one value per entry, which is why put and get use
                            // index 0.
                            diskCache = DiskLruCache.open(cacheDir, 1, 1, config.maxSize);
                            PhaLogger.info("PackageCacheDiskLru", "Disk cache initialized");
                        } catch (final IOException e) {
                            // Clearing the directory makes later initDiskCache calls skip opening
                            // altogether.
                            config.directory = null;
                            PhaLogger.error("PackageCacheDiskLru", "initDiskCache - " + e);
                        }
                    }
                }
            }
            // This runs whether or not opening succeeded, so threads waiting in contains or get
            // are released even when no cache exists.
            initializing = false;
            lock.notifyAll();
        }
    }

    @Override
    public synchronized boolean remove(String key) {
        if (diskCache != null && key != null) {
            try {
                diskCache.remove(key);
                return true;
            } catch (final IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean put(String key, String value) {
        // A null key or value is rejected before the lock is taken.
        if (value == null || key == null) {
            return false;
        }
        synchronized (lock) {
            if (diskCache != null) {
                OutputStream os = null;
                try {
                    // DiskLruCache returns null here when another edit of the same key is still
                    // open, and the put then reports false.
                    final DiskLruCache.Editor editor = diskCache.edit(key);
                    if (editor == null) {
                        return false;
                    }
                    os = editor.newOutputStream(0);
                    // Writes with the platform default charset, the same one get uses to decode
                    // and re-encode, so the length check there compares like with like.
                    Writer writer = new OutputStreamWriter(os);
                    writer.write(value);
                    // The writer is flushed before commit so its buffered characters reach the
                    // file before the entry is published.
                    writer.flush();
                    editor.commit();
                    writer.close();
                    os.close();
                    return true;
                } catch (final Exception e) {
                    PhaLogger.error("PackageCacheDiskLru", "addBitmapToCache - " + e);
                } finally {
                    // Closes the stream on the failure path as well as after a successful write.
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }
        return false;
    }

    public boolean contains(String key) {
        // Wait until the disk cache initialization has run
        synchronized (lock) {
            // The loop re-checks the flag after each wake-up; interrupts are swallowed and waiting
            // continues.
            while (initializing) {
                try {
                    lock.wait();
                } catch (final InterruptedException e) {
                }
            }
        }
        // diskCache is read outside the lock but is volatile; a null or empty key returns false
        // without touching the cache.
        if (diskCache != null && !TextUtils.isEmpty(key)) {
            synchronized (lock) {
                return diskCache.contains(key);
            }
        } else {
            return false;
        }
    }

    /**
     * @return the cached content for the key, or null if it is missing or its length does not match
     */
    @Override
    public String get(final String key) {
        synchronized (lock) {
            while (initializing) {
                try {
                    lock.wait();
                } catch (final InterruptedException e) {
                }
            }
            // Stays -1 when there is no snapshot, in which case bitmap also stays null and the
            // length check is skipped.
            int expectByteSize = -1;
            String bitmap = null;
            if (diskCache != null) {
                DiskLruCache.Snapshot snapshot = null;
                InputStream is = null;
                Reader reader = null;
                try {
                    snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        PhaLogger.debug("PackageCacheDiskLru", "Disk cache hit");
                        is = snapshot.getInputStream(0);
                        if (is != null) {
                            reader = new InputStreamReader(is);
                            StringWriter writer = new StringWriter();
                            // The stored file length in bytes serves both as the read buffer size
                            // and as the expected size for the check below.
                            expectByteSize = (int)snapshot.getLength(0);
                            // A zero-length entry falls back to a 1024-character buffer.
                            char[] buffer = new char[expectByteSize > 0 ? expectByteSize : 1024];
                            for (int length = 0; (length = reader.read(buffer)) != -1;) {
                                writer.write(buffer, 0, length);
                            }
                            reader.close();
                            bitmap = writer.toString();
                        }
                    }
                } catch (final IOException e) {
                    PhaLogger.error("PackageCacheDiskLru", "getBitmapFromDiskCache - " + e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
            /**
             * 避免拿到错误的内容
             */
            if (bitmap != null) {
                // Re-encodes the text and compares it with the stored byte count; for example,
                // "abc" stored as 3 bytes passes, while an entry whose file holds 5 bytes but
                // whose text re-encodes to 3 is removed and null is returned.
                byte[] bData = bitmap.getBytes();
                if (bData == null || bData.length != expectByteSize) {
                    try {
                        // diskCache is non-null here because bitmap is only set after a successful
                        // read; any failure while removing is ignored.
                        diskCache.remove(key);
                    } catch (Exception e) {
                    }
                    PhaLogger.error("PackageCacheDiskLru", "failed to get the right content with key: " + key);
                    return null;
                } else {
                    PhaLogger.debug("PackageCacheDiskLru", "succeeded to read the cache content");
                }
            }
            return bitmap;
        }
    }

    /**
     * Flushes the disk cache. Note that this includes disk access so this
     * should not be executed on the main/UI thread.
     */
    @Override
    public boolean flush() {
        // Returns false when no cache is open or the flush throws.
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                    PhaLogger.debug("PackageCacheDiskLru", "Disk cache flushed");
                    return true;
                } catch (IOException e) {
                    PhaLogger.error("PackageCacheDiskLru", "flush - " + e);
                }
            }
        }
        return false;
    }

    /**
     * A null file counts as no space, which keeps the cache from opening.
     */
    private long getAvailableSpace(File file) {
        if (file == null) {
            return 0L;
        }
        return file.getUsableSpace();
    }

    /**
     * Holds the target folder and size limit; initDiskCache may set directory to null after a
     * failed open.
     */
    public static class CacheDirectory {
        // Default cache size in bytes (10 MB)
        public int maxSize = 10485760;
        public File directory = null;

        /**
         * Creates a CacheDirectory with the given parameters.
         *
         * @param context A context to use for accessing the application cache directory.
         * @param cacheName A unique subdirectory name that will be appended to the application cache directory.
         */
        public CacheDirectory(Context context, String cacheName) {
            directory = resolveDirectory(context, cacheName);
        }

        /**
         * Set the app cache disk limit in the config to the given size
         */
        public void setMaxSize(int maxCacheSizeBytes) {
            // Values of zero or less are ignored, so setMaxSize(0) keeps the previous limit.
            if (maxCacheSizeBytes > 0) {
                this.maxSize = maxCacheSizeBytes;
            }
        }

        File resolveDirectory(Context context, String cacheName) {
            // Picks the external cache folder when external storage is mounted or is not
            // removable, and the internal cache folder otherwise; the subfolder name is appended
            // to whichever is chosen.
            String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !isExternalRemovable() ? getExternalDirectory(context).getPath() : context.getCacheDir().getPath();
            return new File(cachePath + File.separator + cacheName);
        }

        /**
         * Get the external app cache directory. This is where files should be stored on an SD card.
         *
         * @param context The context to use
         * @return The external cache dir
         */
        File getExternalDirectory(Context context) {
            File appCacheDir = null;
            // getExternalCacheDir exists from API 8; below that, or when it returns null, the path
            // is built by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appCacheDir = context.getExternalCacheDir();
            }
            if (appCacheDir == null) {
                // For package com.example.app this gives <external storage
                // root>/Android/data/com.example.app/cache/.
                final String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/";
                appCacheDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
            }
            return appCacheDir;
        }

        boolean isExternalRemovable() {
            return Environment.isExternalStorageRemovable();
        }
    }
}
