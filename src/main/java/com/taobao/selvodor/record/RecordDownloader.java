/*
 * Downloads recording files into a disk cache and keeps that cache bounded. getInstance builds one
 * shared instance, whose constructor starts a trim of the cache directory on a new thread.
 * startDownload maps a URL to a file name with getFileName. If fileExistsAndTouch finds no file at
 * getFilePath, it asks Downloader to fetch the URL into getDiskCacheDir, and the listener reports
 * the outcome by posting a RecordDownloadEvent on the EventBus. Touching a file's modification
 * time on each hit lets the trim, which deletes the oldest-modified files first, keep the
 * recordings used most recently.
 */
package com.taobao.selvodor.record;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RecordDownloader {

    public final static String TAG = "RecordDownloader";

    /**
     * When non-null, every method here forwards to ipc$dispatch with its signature string, and the
     * rest of the body is skipped.
     */
    public static transient IpChange $ipChange;

    private RecordDownloader() {
        // Only getInstance calls this, after its null checks, so each instance it builds starts
        // exactly one trim.
        clearCache();
    }

    private static RecordDownloader instance;

    public static RecordDownloader getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (RecordDownloader)change.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/record/RecordDownloader;", new Object[0]);
        } else {
            // The first null check avoids locking once the instance exists; the second one, under
            // the class lock, stops a thread that passed the first check at the same time from
            // building a second instance.
            if (null == instance) {
                synchronized (RecordDownloader.class) {
                    if (null == instance) {
                        instance = new RecordDownloader();
                    }
                }
            }
            return instance;
        }
    }

    public static final long MAX_CACHE_IN_M = 50;

    private void clearCache() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("clearCache.()V", new Object[]{this});
        } else {
            // The trim runs on its own thread, so the constructor and getInstance return before
            // any file is examined.
            new Thread(new Runnable() {
                public static transient IpChange $ipChange;

                @Override public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        runChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Calls getDiskCacheDir, which also sets the static recordStorePath if it
                        // is still empty.
                        String path = getDiskCacheDir(GlobalConfig.getApplication().getApplicationContext());
                        TaoLog.Logd(TAG, "clearCache:" + path);
                        File file = new File(path);
                        File[] files = file.listFiles();
                        // A missing or empty directory ends the trim; listFiles returns null when
                        // the path is not a readable directory.
                        if (null == files || files.length <= 0)
                            return;

                        long currSize = 0;
                        ArrayList<File> list = new ArrayList<File>();

                        // Sums the sizes of direct children only; nested directories are not
                        // walked.
                        for (File f : files) {
                            currSize += f.length();
                            list.add(f);
                        }

                        // 52428800 bytes is 50 MiB; at or below that total nothing is deleted.
                        if (currSize <= 52428800) {
                            return;
                        }

                        // Sorted oldest modification time first, so files refreshed by
                        // fileExistsAndTouch are deleted last.
                        Collections.sort(list, new FileComparator());

                        //清理资源文件 到剩余25M为止
                        for (File f : list) {
                            // The size is read before delete because length() of a deleted file is
                            // 0, and the total drops even if delete fails; with three 20 MiB files
                            // totalling 60 MiB, two are deleted, leaving 20 MiB.
                            long fileSize = f.length();
                            f.delete();
                            currSize -= fileSize;

                            // The log line names the file just deleted; 1024 * 25 * 1024 is
                            // 26214400 bytes.
                            if (currSize > 1024 * 25 * 1024) {
                                TaoLog.Logd(TAG, f.getAbsolutePath() + ": " + f.lastModified());
                            } else {
                                break;
                            }
                        }

                    }
                }
            }).start();
        }
    }

    /**
     * Returns whether the cached file for url exists. On a hit it sets the modification time to
     * now, so the next trim treats the file as recently used; a failed setLastModified is ignored.
     */
    public boolean fileExistsAndTouch(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean)change.ipc$dispatch("fileExistsAndTouch.(Ljava/lang/String;)Z", new Object[]{this, url});
        } else {
            File file = new File(getFilePath(url));
            boolean exist = file.exists();
            if (exist) {
                file.setLastModified(System.currentTimeMillis());
            }
            return exist;
        }
    }

    public void startDownload(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("startDownload.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            // When the file is already cached the call ends here, with no download and no event
            // posted.
            if (!fileExistsAndTouch(url)) {
                String name = getFileName(url);
                String path = getDiskCacheDir(GlobalConfig.getApplication().getApplicationContext());

                // The request carries exactly one Item, for this url.
                ArrayList<Item> longLinkItemList = new ArrayList<Item>(1);

                final Param downloadParam = new Param();
                DownloadRequest request = new DownloadRequest();
                request.downloadList = longLinkItemList;
                request.downloadParam = downloadParam;
                // The store path and the item name are the same directory and name that
                // getFilePath joins for this url.
                downloadParam.fileStorePath = path;

                final Item item = new Item();
                longLinkItemList.add(item);

                item.url = url;
                item.name = name;

                TaoLog.Logd(TAG, "startDownload fileStorePath:" + downloadParam.fileStorePath);
                TaoLog.Logd(TAG, "startDownload fileName:" + item.name);

                Downloader.getInstance().download(request, new DownloadListener() {
                    public static transient IpChange $ipChange;

                    // The url here is the callback's own parameter, which shadows the outer one;
                    // the event's file name is derived from it with getFileName.
                    @Override
                    public void onDownloadFinish(String url, String filePath) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onDownloadFinish.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, filePath});
                        } else {
                            TaoLog.Logd(TAG, "onDownloadFinish filePath:" + filePath);

                            EventBus.getDefault().post(new RecordDownloadEvent(RecordDownloadEvent.SUCCESS, getFileName(url)));

                        }
                    }

                    // The progress, network-limit, state-change and finish callbacks do nothing
                    // unless the hook is set.
                    @Override
                    public void onDownloadProgress(int i) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onDownloadProgress.(I)V", new Object[]{this, i});
                        }
                    }

                    // A failure posts FAIL with the same URL-derived name, so subscribers can
                    // match it to the request.
                    @Override
                    public void onDownloadError(String url, int errorCode, String msg) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, url, errorCode,
                                                                                                                            msg});
                        } else {
                            TaoLog.Logd(TAG, "onDownloadError errorCode:" + errorCode + ", " + url);

                            EventBus.getDefault().post(new RecordDownloadEvent(RecordDownloadEvent.FAIL, getFileName(url)));

                        }
                    }

                    public void onNetworkLimit(int netType, Param downloadParam,
                                               NetworkLimitCallback networkCallback) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onNetworkLimit.(ILcom/taobao/downloader/request/Param;Lcom/taobao/downloader/request/DownloadListener$NetworkLimitCallback;)V", new Object[]{this, netType, downloadParam,
                                                                                                                                                                            networkCallback});
                        }

                    }

                    public void onDownloadStateChange(String s, boolean b) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onDownloadStateChange.(Ljava/lang/String;Z)V", new Object[]{this, s, b});
                        }

                    }

                    @Override
                    public void onFinish(boolean b) {
                        IpChange listenerChange = $ipChange;
                        if (listenerChange != null) {
                            listenerChange.ipc$dispatch("onFinish.(Z)V", new Object[]{this, b});
                        }

                    }
                });
            }
        }
    }

    /**
     * Static, so it is set on the first getDiskCacheDir call and reused for the rest of the
     * process.
     */
    private static String recordStorePath;

    /**
     * Once recordStorePath is set it is returned directly, so context only matters on the first
     * call.
     */
    public String getDiskCacheDir(Context context) {

        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getDiskCacheDir.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        } else {
            if (!TextUtils.isEmpty(recordStorePath)) {
                return recordStorePath;
            }

            String cachePath;
            // The external cache is chosen when storage is mounted or is not removable; otherwise
            // the internal cache is used, and either way /record is appended.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
            recordStorePath = cachePath + "/record";
            return recordStorePath;
        }
    }

    public String getFileName(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getFileName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else {
            // Only the URI path is used, with each '/' replaced by '_', so a URL whose path is
            // /a/b.mp3 gives _a_b.mp3; host and query are dropped, so URLs that differ only there
            // share one cache file.
            Uri uri = Uri.parse(url);
            String filePath = uri.getPath().replace('/', '_');
            return filePath;
        }
    }

    public String getFilePath(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getFilePath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else {
            // Joins the cache directory and getFileName with a single slash.
            String path = getDiskCacheDir(GlobalConfig.getApplication().getApplicationContext()) + "/" + getFileName(url);
            return path;
        }
    }

    /**
     * Orders files by lastModified ascending, oldest first; equal times compare as 0.
     */
    public class FileComparator implements Comparator<File> {
        public static transient IpChange $ipChange;

        @Override
        public int compare(File lhs, File rhs) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number)change.ipc$dispatch("compare.(Ljava/io/File;Ljava/io/File;)I", new Object[]{this, lhs, rhs})).intValue();
            } else {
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

}
