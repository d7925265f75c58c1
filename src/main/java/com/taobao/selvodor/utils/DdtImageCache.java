/*
 * Manages app storage paths, bulk deletion of app data directories, and a byte cache keyed by
 * string on top of one FileInfoCache. The static block obtains that cache once, and readCache,
 * writeCache and deleteCache all use it, returning null or false when none was obtained. Deletion
 * runs on new threads through RemoveDataFile or RemoveFile, which both call the recursive
 * removeFile and may send a local broadcast when done. RemoveDataFile.run must record the database
 * and shared_prefs paths in static fields before removeFile can spare them.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.filecache.FileCacheFactory;
import com.taobao.diandian.filecache.FileInfoCache;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything is static, so all callers share the one cache and the protected-path fields below.
 */
public class DdtImageCache {
    private static final String TAG = "DdtImageCache";
    /**
     * When this is set, each method passes its signature string and arguments to ipc$dispatch and
     * returns that result without running its own body; when it is null the body below runs.
     */
    public static transient IpChange $ipChange;

	/**
	 * Action of the local broadcast sent after deletion by both RemoveDataFile and RemoveFile, so
	 * one receiver hears about either.
	 */
	public static final String ACTION_DEL_ALL_IMAGE_CACHE = "com.mellazo.user_delImageCache";

    public static final String CACHE_NAME = "Cache";
    public static final String ROOT_NAME = "citic21User";

    /**
     * Name of the cache directory used both to acquire the cache here and to release it in onDestory, so
     * the two must stay equal; it is separate from CACHE_NAME, which only builds paths.
     */
    private static String CACHENAME = "cache";

    /**
     * Gives "/citic21User/" on Android, so it can be appended straight onto an absolute directory
     * path and then followed by CACHE_PATH_NAME ("Cache/").
     */
    public static final String ROOT_PATH = File.separator + ROOT_NAME + File.separator;
	public static final String  CACHE_PATH_NAME = CACHE_NAME + File.separator;
    
    /**
     * Stays null if both lookups in the static block fail, in which case readCache, writeCache and
     * deleteCache report null or false.
     */
    private static FileInfoCache persistedCache;

    /**
     * Set only by RemoveDataFile.run; removeFile never deletes a file whose absolute path equals
     * it, and while it is null no file is spared this way.
     */
    private static String mDivisionDBPath;

    /**
     * Also set only by RemoveDataFile.run; removeFile leaves a directory whose path string equals
     * it untouched, and while it is null no directory is spared.
     */
    private static String mUserPath;

    static {
        if (persistedCache == null) {
            // Asks with flag true first and retries with false if that gives nothing; onDestory
            // later releases the cache under whichever flag the returned cache reports through
            // isInSdcard().
            persistedCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(CACHENAME, true);
            if (persistedCache == null) {
                persistedCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(CACHENAME, false);
            }
            if (persistedCache != null) {
                // Only a cache that was actually obtained is initialised and capped with
                // setMaxSize(2000).
                persistedCache.init(null, null);
                persistedCache.setMaxSize(2000);
            }
        }
    }

    /**
     * Uses external storage when checkMounted() is true and the internal files directory
     * otherwise, so the result can change between calls as storage is mounted or removed; both
     * forms end in ROOT_PATH with a trailing separator.
     */
    @SuppressWarnings("deprecation")
    public static String getRootPath(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRootPath.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else if (checkMounted()) {
            return getRootPathOnSdcard();
        } else {
            return getRootPathOnPhone(context);
        }
    }

    public static String getRootPathOnPhone(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRootPathOnPhone.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Yields <filesDir>/citic21User/ and logs it at error level on every call.
        File file = context.getFilesDir();
        String path = file.getAbsolutePath() + ROOT_PATH;
        Log.e("rootPath===============",path);
        return path;
    }

	public static String getCacheDirPath(Context context){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getCacheDirPath.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		}
		// For example, <external storage>/citic21User/Cache/ when storage is mounted.
		return getRootPath(context) + CACHE_PATH_NAME;
	}

	@SuppressWarnings("deprecation")
    public static boolean checkCachePath(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("checkCachePath.(Landroid/content/Context;)Z", new Object[]{context});
        }
		File file = context.getExternalCacheDir();
		if(file != null){
			String ss = file.getPath();
			// True when the external cache directory exists, and also when its path string is
			// empty; false when the context has no external cache directory. deleteDataFile relies
			// on a true result to mean getExternalCacheDir() is non-null.
			return TextUtils.isEmpty(ss) || new File(ss).exists();
		}
		return false;
	}

    public static String getRootPathOnSdcard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRootPathOnSdcard.()Ljava/lang/String;", new Object[0]);
        }
        // This is the shared external storage root, not an app-specific directory.
        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getAbsolutePath() + ROOT_PATH;
        return path;
    }

    public static void deleteDataFile(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteDataFile.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // Collects up to three roots: the parent of the external Movies directory, the parent of
        // the external cache directory, and the internal cache directory. Each is added only when
        // the context returns it.
        List<File> filelist = new ArrayList<File>();
        if(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
            filelist.add(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getParentFile());
        }
        if (checkCachePath(context)) {
            filelist.add(context.getExternalCacheDir().getParentFile());
        }
        if (context.getCacheDir() != null) {
            filelist.add(context.getCacheDir());
        }
        // The work runs on a new thread and the broadcast follows it, so this method returns
        // before anything has been removed.
        RemoveDataFile removeDataFile = new RemoveDataFile(context, filelist, true);
        removeDataFile.start();
    }

    public static boolean checkMounted() {
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (boolean) ipChange.ipc$dispatch("checkMounted.()Z", new Object[0]);
		}
        // Only MEDIA_MOUNTED counts; read-only and every other state give false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Deletes every path in its list through removeFile and then optionally broadcasts; start()
     * runs it on its own thread.
     */
    public static class RemoveDataFile implements Runnable {
        public static transient IpChange $ipChange;
        private Context mContext;

        private List<File> fileList;


        /**
         * When true, run() sends ACTION_DEL_ALL_IMAGE_CACHE after the loop, whatever removeFile
         * returned.
         */
        private boolean mSend;

        public RemoveDataFile(Context context, List<File> files, boolean send) {
            mContext = context;
            fileList = files;
            mSend = send;
        }

        @Override
		public void run() {
			IpChange ipChange = $ipChange;
			if(ipChange != null){
				ipChange.ipc$dispatch("run.()V", new Object[]{this});
				return;
			}
			// Without a context neither the protected paths nor the broadcast can be built, so
			// nothing is deleted.
			if(mContext == null){
				return;
			}
            try {
                // This must happen before any removal so that removeFile can skip the file; if the
                // lookup throws, the earlier value, possibly null, stays in place.
                mDivisionDBPath = mContext.getDatabasePath("tmdivisiondb").getAbsolutePath();
            } catch (Exception e) {
                TLog.logd(TAG, "Division DB not exist");
            }
            // Builds <data dir>/data/<package>/shared_prefs, which removeFile compares as an exact
            // string against directory paths.
            mUserPath = Environment.getDataDirectory() + "/data/" + mContext.getPackageName()
                    + "/shared_prefs";
            // Null entries and entries with an empty path are skipped; every other entry is
            // removed recursively.
            for (int i = 0; i < fileList.size(); i++) {
                File inner =fileList.get(i);
                if (inner == null) {
                    continue;
                } else {
                    String dir = inner.getPath();
                    if (TextUtils.isEmpty(dir)) {
                        continue;
                    }
                    removeFile(dir);
                }
            }

            if (mSend) {
                Intent intent = new Intent();
				intent.setAction(ACTION_DEL_ALL_IMAGE_CACHE);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }

        public void start() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("start.()V", new Object[]{this});
                return;
            }
            // Each call starts a fresh thread, so calling start twice runs the deletion twice at
            // the same time.
            new Thread(this).start();
        }

    }

    /**
     * Deletes a file, or deletes a directory's contents depth-first and then the directory, and
     * returns the result of that last delete. A directory is skipped with false when file.list()
     * returns null. Kept .so files and the protected database keep their parent non-empty, so its
     * delete fails. For example, a directory holding a.png and lib.so loses a.png, keeps lib.so,
     * and the call returns false.
     */
    public static boolean removeFile(String delpath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("removeFile.(Ljava/lang/String;)Z", new Object[]{delpath});
        }
        boolean result = false;
        File file = new File(delpath);
        if (file.isDirectory()) { // 处理目录
            String[] files = file.list();
            String dir = file.getPath();
            // 跳过 shared_prefs 目录，空目录不删除
            if (!dir.equals(mUserPath) && files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Child paths are joined with "/" onto the argument string as passed, not onto
                    // file.getPath().
                    removeFile(delpath + "/" + files[i]);
                }
                result = file.delete();
            }
        } else { // 处理文件
            boolean isDivisionDBFile = isDivisionDBFile(file);
            boolean isSoFile = isSoFile(file);
			if (!isDivisionDBFile && !isSoFile) {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Removes one path through removeFile on its own thread. It does not set the protected paths,
     * so it depends on the values left by an earlier RemoveDataFile run.
     */
    public static class RemoveFile implements Runnable {
        public static transient IpChange $ipChange;
        private Context mContext;
        private boolean mSend;
        private String mFileName;

        public RemoveFile(Context context, String file, boolean send) {
            mContext = context;
            mFileName = file;
            mSend = send;
        }

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            boolean suc = removeFile(mFileName);
            // Broadcasts only on success, which for a directory means the directory itself was
            // deleted.
            if (suc && mContext != null && mSend) {
                Intent intent = new Intent();
                intent.setAction(ACTION_DEL_ALL_IMAGE_CACHE);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

        }

        public void start() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("start.()V", new Object[]{this});
                return;
            }
            new Thread(this).start();
        }

    }

    /**
     * Matches only an exact absolute path and is false while mDivisionDBPath is null.
     */
    private static boolean isDivisionDBFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isDivisionDBFile.(Ljava/io/File;)Z", new Object[]{file});
        }
        if (mDivisionDBPath != null && file != null && file.getAbsolutePath().equals(mDivisionDBPath)) {
            return true;
        }
        return false;
    }


    /**
     * Matches by name suffix only, case-sensitively, wherever the file is.
     */
    private static boolean isSoFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isSoFile.(Ljava/io/File;)Z", new Object[]{file});
        }
        return file != null && file.getName().endsWith(".so");
    }



    /**
     * Returns null when no cache was obtained, or when the cache itself returns null for the key.
     */
    public static byte[] readCache(String md5) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("readCache.(Ljava/lang/String;)[B", new Object[]{md5});
        }
        byte[] data = null;
        if (persistedCache != null) {
            data = persistedCache.read(md5);
        }
        return data;
    }

    /**
     * False when no cache exists or when the cache reports failure.
     */
    public static boolean deleteCache(String md5) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("deleteCache.(Ljava/lang/String;)Z", new Object[]{md5});
        }
        boolean result = false;
        if (persistedCache != null) {
            result = persistedCache.delete(md5);
        }
        return result;
    }

    public static boolean writeCache(String md5, byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("writeCache.(Ljava/lang/String;[B)Z", new Object[]{md5, data});
        }
        boolean result = false;
        if (persistedCache != null) {
            // data must be non-null because ByteBuffer.wrap dereferences it; the buffer wraps the
            // caller's array rather than copying it.
            result = persistedCache.write(md5, ByteBuffer.wrap(data));
        }
        return result;
    }

    /**
     * Releases the cache under the same CACHENAME and storage flag it was obtained with, and does
     * nothing if the static block got no cache.
     */
    public static void onDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestory.()V", new Object[0]);
            return;
        }
        if (persistedCache != null) {
            FileCacheFactory.getManager(GlobalConfig.getApplication()).releaseFileInfoCache(CACHENAME, persistedCache.isInSdcard());
        }
    }
}
