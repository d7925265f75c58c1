/*
 * Singleton that downloads patch files through the download SDK into a cache directory and
 * converts them to installable .apk files. download() marks the URL in the static downloading set
 * and starts a task. Its PatchDownloadListener clears the mark and, on success, calls getFileName,
 * copyToApk and getDownloadDir on this instance. setApplication must run first (TinkerManager.init
 * does this), since download and getDownloadDir use the application.
 */
package com.uc.tinker.upgrade;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloadSdk;
import com.uc.browser.download.downloader.impl.DownloadTask2;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.listener.EventReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class PatchDownloader {

    private static PatchDownloader instance;
    private Application application;
    private String downloadDir;
    /**
     * URLs of tasks in flight: added in download and removed by the listener on finish or failure.
     * It is a plain HashSet with no locking.
     */
    static Set<String> downloading = new HashSet<String>();

    /**
     * Lazy creation under the class lock. The second check inside the lock ensures that two racing
     * first callers still create a single instance.
     */
    public static PatchDownloader getInstance() {
        if (instance == null) {
            synchronized (PatchDownloader.class) {
                if (instance == null) {
                    instance = new PatchDownloader();
                }
            }
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void download(final String version, final String url) {
        // The downloader reads its config from DownloadSdk; as the test screen does, it is set up
        // before the first task (later calls keep the first setup).
        DownloadSdk.init(application);
        final String fileName = getFileName(url);
        CreateTaskInfo taskInfo = new CreateTaskInfo(url, getDownloadDir(), fileName);
        taskInfo.existFileOperation = CreateTaskInfo.ExistFileOperation.REUSE;
        // The URL is marked before the task starts, so isDownloading reports true immediately.
        downloading.add(url);

        UpgradeMonitor.logInfo("Tinker.TinkerPatchDownloader", "download", null, "start version:" + version);
        EventReporter.reportDownload(300);
        final long duration = System.currentTimeMillis();
        DownloadTask2 task = new DownloadTask2(taskInfo, new PatchDownloadListener (this, duration, version, url));
        task.start();
    }

    public String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    public String getDownloadDir() {
        // The path is computed once and cached. It uses <internal cache>/ah_instantpatch/ when
        // external storage is both unmounted and removable, or when getExternalCacheDir returns
        // null; otherwise it uses <external cache>/ah_instantpatch/.
        if (TextUtils.isEmpty(downloadDir)) {
            if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) ||
                    getApplication().getExternalCacheDir() == null) {
                downloadDir = getApplication().getCacheDir().getPath() + "/ah_instantpatch/";
            } else {
                downloadDir = getApplication().getExternalCacheDir().getPath() + "/ah_instantpatch/";
            }
        }
        return downloadDir;
    }

    /**
     * Copies <dir><fileName> to <dir><prefix>@<version>.apk, replacing any existing target, then
     * deletes the source. It does nothing if the source is missing. IOExceptions are swallowed, so
     * the caller cannot tell whether the copy happened.
     */
    public void copyToApk(String version, String fileName) {
        try {
            String dir = getDownloadDir();
            String[] split = fileName.split(".ipatch");
            File src = new File(dir + fileName);
            if (split.length > 0 && src.exists()) {
                File dst = new File(dir + split[0] + "@" + version + ".apk");
                if (dst.exists()) {
                    dst.delete();
                }
                dst.createNewFile();
                FileInputStream fis = new FileInputStream(src);
                FileOutputStream fos = new FileOutputStream(dst);
                byte[] bytes = new byte[fis.available()];
                int len = -1;
                while ((len = fis.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                }
                fos.flush();
                fis.close();
                fos.close();
                // Because the source is deleted, a second call for the same file finds nothing to
                // copy.
                src.delete();
            }
        } catch (IOException e) {

        }
    }

}
