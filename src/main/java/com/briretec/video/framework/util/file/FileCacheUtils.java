package com.briretec.video.framework.util.file;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Where the video framework keeps its files: the shared storage root, and the cache root the
 * application sets.
 */
public class FileCacheUtils {

    private static final String APP_DATA_DIR = "/Android/data/";

    private static String cacheRoot;

    public static void setCacheRoot(String path) {
        cacheRoot = path;
    }

    public static String getCacheRoot() {
        return cacheRoot;
    }

    /**
     * The storage the cache root lies on (the part before /Android/data/), else the shared
     * external storage.
     */
    public static String getStoragePath() {
        if (cacheRoot != null) {
            int index = cacheRoot.indexOf(APP_DATA_DIR);
            if (index > 0) {
                return cacheRoot.substring(0, index);
            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Creates the directory path (and its parents) when it is missing.
     */
    public static void ensureDir(String path) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + path);
        }
    }
}
