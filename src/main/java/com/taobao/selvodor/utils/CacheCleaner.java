/*
 * Deletes app cache directories on a background thread while sparing shared preferences, the
 * division database and .so native libraries. clearAppCaches collects the target directories and
 * hands them to a CacheClearTask. The task's run first sets the static divisionDbPath and prefsDir
 * fields that deleteRecursively checks, then deletes each path and can send a local broadcast. A
 * static initializer separately prepares a file info cache capped at 2000.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.filecache.FileCacheFactory;
import com.taobao.diandian.filecache.FileInfoCache;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheCleaner {
    private static String cacheDirName = "cache";
    public static final String CACHE_DIR = "Cache" + File.separator;
    public static final String USER_DIR = File.separator + "citic21User" + File.separator;
    private static String divisionDbPath;
    private static FileInfoCache fileCache;
    private static String prefsDir;

    public static class CacheClearTask implements Runnable {
        private Context context;
        private List<File> files;
        private boolean notifyAfter;

        public CacheClearTask(Context context, List<File> list, boolean z) {
            this.context = context;
            this.files = list;
            this.notifyAfter = z;
        }

        @Override
        public void run() {
            File file;
            // With a null context the task does nothing.
            if (this.context != null) {
                try {
                    // Both skip paths must be set before any deletion. If this lookup throws,
                    // divisionDbPath keeps its earlier value, possibly null, and then no file is
                    // spared as the database.
                    CacheCleaner.divisionDbPath = this.context.getDatabasePath("tmdivisiondb").getAbsolutePath();
                } catch (Exception e) {
                    LogFacade.info("DdtImageCache", "Division DB not exist");
                }
                // For example /data/data/<package>/shared_prefs.
                CacheCleaner.prefsDir = Environment.getDataDirectory() + "/data/" + this.context.getPackageName() + "/shared_prefs";
                for (int i = 0; i < this.files.size(); i++) {
                    file = this.files.get(i);
                    if (file != null) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            CacheCleaner.deleteRecursively(path);
                        }
                    }
                }
                if (this.notifyAfter) {
                    Intent intent = new Intent();
                    intent.setAction("com.mellazo.user_delImageCache");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
            }
        }

        public void execute() {
            // Each call starts a separate thread.
            new Thread(this).start();
        }
    }

    static {
        if (fileCache == null) {
            // Falls back to the second variant when the first returns null.
            fileCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(cacheDirName, true);
            if (fileCache == null) {
                fileCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(cacheDirName, false);
            }
            if (fileCache != null) {
                fileCache.init(null, null);
                fileCache.setMaxSize(2000);
            }
        }
    }

    /**
     * An empty path counts as available; otherwise the directory must exist.
     */
    public static boolean isExternalCacheAvailable(Context context) {
        File extCacheDir = context.getExternalCacheDir();
        if (extCacheDir == null) {
            return false;
        }
        String path = extCacheDir.getPath();
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        return new File(path).exists();
    }

    public static void clearAppCaches(Context context) {
        List<File> arrayList = new ArrayList<>();
        // This parent is the external files root, .../Android/data/<package>/files.
        if (context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
            arrayList.add(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getParentFile());
        }
        if (isExternalCacheAvailable(context)) {
            // This parent is the app's external root, .../Android/data/<package>, which covers
            // both files and cache.
            arrayList.add(context.getExternalCacheDir().getParentFile());
        }
        if (context.getCacheDir() != null) {
            arrayList.add(context.getCacheDir());
        }
        new CacheClearTask(context, arrayList, true).execute();
    }

    // Skips the shared_prefs directory, the division database and native libraries; empty directories are kept.
    public static boolean deleteRecursively(String fileName) {
        boolean z;
        File file = new File(fileName);
        if (!file.isDirectory()) {
            z = (isDivisionDb(file) || isNativeLib(file)) ? false : file.delete();
        } else if (prefsDir.equals(file.getPath())) {
            return false;
        } else {
            String[] list = file.list();
            if (list == null || list.length <= 0) {
                return false;
            }
            // Child results are ignored. The final directory delete fails while a protected child
            // remains, so a folder holding libx.so returns false and stays.
            for (String str : list) {
                deleteRecursively(fileName + "/" + str);
            }
            z = file.delete();
        }
        return z;
    }

    private static boolean isDivisionDb(File file) {
        return (divisionDbPath == null || file == null || !file.getAbsolutePath().equals(divisionDbPath)) ? false : true;
    }

    private static boolean isNativeLib(File file) {
        return file != null && file.getName().endsWith(".so");
    }
}
