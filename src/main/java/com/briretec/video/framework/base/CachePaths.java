/*
 * Builds absolute directory paths under the app's external storage area and creates each directory
 * when it is asked for. getStorageRoot joins FileCacheUtils' storage path, "/Android/data/", the
 * package name and "/files/Briretec/". The cache root and the files root resolve to that same
 * directory, and each is made sure to exist. Every named getter appends a relative subpath to one
 * of these roots and ensures that directory exists, returning "" if anything throws.
 * isUnderStorageRoot tests a path against the same root prefix.
 */
package com.briretec.video.framework.base;

import android.text.TextUtils;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.util.file.FileCacheUtils;

/**
 * 预定义的本地存储路径
 */
public class CachePaths {

    /**
     * APP存储空间根路径
     */
    public static String getStorageRoot() {
        // The result always ends with a slash, so the relative paths appended below need no
        // leading slash; this method does not create the directory.
        return FileCacheUtils.getStoragePath() + "/Android/data/" + MediaContext.getContext()
                .getPackageName() + "/files/Briretec/";
    }

    /**
     * APP缓存空间根路径
     */
    public static String getCacheRoot() {
        try {
            String sdcard = getStorageRoot();
            FileCacheUtils.ensureDir(sdcard);
            return sdcard;
        } catch (Exception e) {
            // Any exception, including one from ensureDir, turns into an empty string rather than
            // propagating, so callers must check for "" before using the path.
            return "";
        }
    }

    /**
     * 返回app文件目录
     */
    public static String getFilesRoot() {
        try {
            String sdcard = getStorageRoot();
            FileCacheUtils.ensureDir(sdcard);
            return sdcard;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCachePath(String relativePath) {
        try {
            String sdcard = getCacheRoot();
            // The two parts are joined with no separator, e.g. "record/" gives "<root>record/",
            // and that full path is then created.
            String cachePath = sdcard + relativePath;
            FileCacheUtils.ensureDir(cachePath);
            return cachePath;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFilesPath(String relativePath) {
        try {
            String sdcard = getFilesRoot();
            String cachePath = sdcard + relativePath;
            FileCacheUtils.ensureDir(cachePath);
            return cachePath;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRecordPath() {
        return getCachePath("record/");
    }

    public static String getThumbPath() {
        return getCachePath("thumb/");
    }

    public static String getMusicCachePath() {
        return getFilesPath("cache/music/");
    }

    public static String getVideoStuffPath() {
        // Unlike "cache/music/", this subpath has no trailing slash, so a caller appending a file
        // name must add one itself.
        return getFilesPath("cache/video_stuff");
    }

    public static String getVideoStuffTmpPath() {
        return getFilesPath("cache/video_stuff_tmp");
    }

    public static String getMusicTmpPath() {
        return getFilesPath("cache/music/tmp/");
    }

    public static String getPasterPath() {
        return getFilesPath("cache/paster/");
    }

    public static String getPasterTmpPath() {
        return getFilesPath("cache/paster/tmp/");
    }

    public static String getFilterPath() {
        return getFilesPath("cache/filter/");
    }

    public static String getTemplatePath() {
        return getFilesPath("cache/template");
    }

    public static String getTemplateTmpPath() {
        return getFilesPath("cache/template/tmp/");
    }

    /**
     * 判断path是否在APP目录下
     *
     * @param path
     */
    public static boolean isUnderStorageRoot(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // This is a plain prefix check against the root with its trailing slash, so the root
        // directory written without the final slash does not count as under it.
        return path.startsWith(getStorageRoot());
    }

}
