/*
 * Downloads a PDF from a URL into an app cache subdirectory and opens it in an external viewer
 * through a FileProvider content URI. startDownload derives a local file name from the URL path
 * and, if that file already exists, opens it at once. Otherwise it builds a one-item download
 * request and hands the result to a listener that receives this instance and the activity. The
 * storage directory is computed once and cached in a static field shared by every call.
 */
package com.taobao.selvodor.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import java.io.File;
import java.util.ArrayList;

public class PdfDownloader {

    private static PdfDownloader instance;
    private static String storageDir;

    /**
     * Lazily creates the shared instance, using double-checked locking on the class.
     */
    public static PdfDownloader getInstance() {
        if (instance == null) {
            synchronized (PdfDownloader.class) {
                if (instance == null) {
                    instance = new PdfDownloader();
                }
            }
        }
        return instance;
    }

    public void startDownload(final DdtBaseActivity activity, String url) {
        String fileName = toFileName(url);

        String storePath = getStorageDir(GlobalConfig.getApplication().getApplicationContext());

        // This check also refreshes the cached file's modification time.
        if (isDownloaded(url)) {
            if (!activity.isDestroyed()) {
                activity.showError();
            }
            openPdf(storePath + "/" + fileName);
            return;
        }

        ArrayList<Item> downloadItems = new ArrayList<Item>(1);

        Item downloadTask = new Item();

        downloadItems.add(downloadTask);

        downloadTask.url = url;

        Param filter = new Param();

        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.downloadList = downloadItems;
        downloadRequest.downloadParam = filter;

        filter.fileStorePath = storePath;
        downloadTask.name = fileName;


        TaoLog2.debugTagged("PdfDownLoader", "startDownload fileStorePath:" + filter.fileStorePath);
        TaoLog2.debugTagged("PdfDownLoader", "startDownload fileName:" + downloadTask.name);

        // The listener holds this downloader and the activity.
        Downloader.getInstance().download(downloadRequest, new PdfDownloadListener(this, activity));

    }

    final void openPdf(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is needed because the activity is started from the application context. The
        // read grant lets the viewer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".provider", so it must match a provider declared
        // by this app.
        Uri uri = FileProvider.getUriForFile(GlobalConfig.getApplication(), GlobalConfig.getApplication().getPackageName() + ".provider", new File(path));
        intent.setDataAndType(uri, "application/pdf");
        GlobalConfig.getApplication().startActivity(intent);
    }


    public boolean isDownloaded(String url) {
        String localPath = getLocalPath(url);
        File file = new File(localPath);
        boolean result = file.exists();
        if (result) {
            file.setLastModified(System.currentTimeMillis());
        }
        return result;
    }

    public String getLocalPath(String url) {
        String path = getStorageDir(GlobalConfig.getApplication().getApplicationContext());
        return path + "/" + toFileName(url);
    }

    public String toFileName(String url) {
        return Uri.parse(url).getPath().replace('/', '_');
    }



    public String getStorageDir(final Context context) {
        if (!TextUtils.isEmpty(storageDir)) {
            return storageDir;
        }
        // The external cache is used when storage is mounted or not removable; otherwise the
        // internal cache is used.
        storageDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ?
                context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        // The result, with "/pdf" appended, is cached, so later calls return it whatever context
        // they pass.
        return storageDir = storageDir + "/" + "pdf";
    }

}
