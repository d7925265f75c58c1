/*
 * Downloads native library files named by URL into the app's private "dyso" directory, the
 * directory DySoManager adds to the native search path. startDownload reports files already
 * present at once through the listener. It hands the rest, as one batch, to the downloader library
 * with a DownloadCallback that maps results back to library names. A file's local path is the
 * store directory plus the URL's last path segment.
 */
package com.taobao.selvodor.dynamicso;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.d.d;
import com.taobao.downloader.d.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoDownloader {
    public static final String TAG = "com.taobao.selvodor.dynamicso.a";
    /**
     * Any exception while building the path, such as from a URL that cannot be parsed, counts as
     * the file not existing.
     */
    public static boolean isSoExists(String soUrl) {
        try {
            boolean isExist = new File(getSoFilePath(soUrl)).exists();
            if (!isExist) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void startDownload(final List<String> soNameList, final List<String> urlList, final DownloadListener downloadListener) {
        LogFacade.warn(TAG,"startDownload|" + JSON.toJSONString(urlList));
        // Names and URLs are matched by index, so unequal sizes abort before any callback.
        if (soNameList.size() != urlList.size()) {
            LogFacade.error(TAG, "soNameList length not equal urlList|" + soNameList.size() + "|" + urlList.size());
            return;
        }
        List<d> taskList = new ArrayList<d>(1);
        for (String url:urlList) {
            if (isSoExists(url)) {
                LogFacade.warn(TAG, "startDownload|so exist,continue|" + Uri.parse(url).getLastPathSegment());
                // downloadListener is called directly here, so it must be non-null whenever a file
                // is already present.
                downloadListener.onDownloadFinish(soNameList.get(urlList.indexOf(url)), url, getSoFilePath(url));
                continue;
            }
            d task = new d();
            taskList.add(task);
            task.a = url;
            task.d = getSoFileName(url);
        }
        // When every file already exists, nothing is queued and this method never calls onFinish.
        if (taskList.size() <= 0) {
            return;
        }
        e config = new e();
        com.taobao.downloader.d.c_2 callback = new com.taobao.downloader.d.c_2();
        callback.a = taskList;
        callback.b = config;
        config.g = getStoreDir();
        LogFacade.info(TAG, "startDownload fileStorePath:" + config.g);
        com.taobao.downloader.b_2.a().a(callback, new DownloadCallback(this, downloadListener, soNameList, urlList));
    }

    /**
     * For a URL whose path is a/b/libx.so, the file is libx.so in the store directory, so URLs
     * sharing a last segment share one file.
     */
    public static String getSoFilePath(String url) {
        Uri uri = Uri.parse(url);
        return getStoreDir() + "/" + uri.getLastPathSegment();
    }

    public static String getSoFileName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    public static String getStoreDir() {
        return GlobalConfig.getApplication().getDir("dyso", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public interface DownloadListener {
        void onDownloadProgress(float f);

        void onDownloadError(String soName, String url, int errorCode, String errorMsg);

        void onDownloadFinish(String soName, String url, String path);

        void onFinish(boolean isSuccess);
    }
}
