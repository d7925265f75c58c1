/*
 * Lazily created singleton that downloads recordings by URL into a cache directory and names each
 * file after the URL path. Building the instance starts one CacheCleanupTask thread. isCached
 * refreshes a hit's last-modified time, so the cleanup, which deletes oldest first, evicts the
 * least recently checked files. Download results come back through DownloadCallback as EventBus
 * events.
 */
package com.taobao.selvodor.record;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogUtil;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.DownloadParam;
import com.taobao.downloader.request.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public class RecordCache {

    private static RecordCache instance = null;

    private static String cacheDir;

    private RecordCache() {
        startCleanup();
    }

    /**
     * Double-checked locking; the constructor runs at most once per field value, so the cleanup
     * thread starts once.
     */
    public static RecordCache getInstance() {
        if (null == instance) {
            synchronized (RecordCache.class) {
                if (null == instance) {
                    instance = new RecordCache();
                }
            }
        }
        return instance;
    }

    private void startCleanup() {
        new Thread(new CacheCleanupTask(this)).start();
    }

    /**
     * Touching the file on a hit marks it recently used for CacheCleanupTask's oldest-first
     * deletion.
     */
    public boolean isCached(String url) {
        File file = new File(getFilePath(url));
        boolean exists = file.exists();
        if (exists) {
            file.setLastModified(System.currentTimeMillis());
        }
        return exists;
    }

    /**
     * Already cached URLs are skipped. Otherwise one item, named by toFileName, is queued for
     * download into the cache directory.
     */
    public void download(String url) {
        if (isCached(url)) {
            return;
        }

        String fileName = toFileName(url);
        String fileStorePath = getCacheDir(GlobalConfig.getApplication().getApplicationContext());
        ArrayList<Item> downLoadItems = new ArrayList<Item>(1);
        DownloadItem downLoadItem = new DownloadItem();
        downLoadItems.add(downLoadItem);
        downLoadItem.url = url;

        DownloadParam biz = new DownloadParam();

        DownloadRequest param = new DownloadRequest();
        param.downloadList = downLoadItems;
        param.downloadParam = biz;
        biz.fileStorePath = fileStorePath;
        downLoadItem.name = fileName;
        LogUtil.debugTagged("RecordDownloader", "startDownload fileStorePath:" + fileStorePath);
        LogUtil.debugTagged("RecordDownloader", "startDownload fileName:"+fileName);
        Downloader.getInstance().download(param, new DownloadCallback(this));
    }

    /**
     * The result is kept in a static field, so the first computed path is reused for every later
     * call. External cache is chosen when storage is mounted or not removable; otherwise internal
     * cache is used. "/record" is appended either way.
     */
    public String getCacheDir(Context context) {
        if (!TextUtils.isEmpty(cacheDir)) {
            return cacheDir;
        }
        String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ?
            context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        cacheDir = cachePath + "/record";

        return cacheDir;
    }

    /**
     * Only the URL path is used, with each '/' turned into '_'. A path of /voice/a.amr becomes
     * _voice_a.amr, and query and host are ignored.
     */
    public String toFileName(String url) {
        Uri uri = Uri.parse(url);
        String filePath = uri.getPath();
        return filePath.replace('/', '_');
    }

    public String getFilePath(String url) {
        return getCacheDir(GlobalConfig.getApplication().getApplicationContext()) + "/" + toFileName(url);
    }


    /**
     * Sorts files in ascending last-modified order, oldest first. It is an inner class, so callers
     * create it through an instance, as in cache.new.
     */
    public class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLastModified((File)lhs, (File)rhs);
        }

        public int compareLastModified(File lhs, File rhs) {
            if (lhs.lastModified() < rhs.lastModified()) {
                return -1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
