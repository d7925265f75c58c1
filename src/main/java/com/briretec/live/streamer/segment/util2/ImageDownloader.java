/*
 * Downloads images into a private app directory named VBImage and serves repeat requests from it.
 * A URL maps to that directory plus the URL's last path segment. download returns that path at
 * once when the file exists, and otherwise hands a request to the downloader library, whose events
 * reach the caller through DownloadListenerAdapter. The library is given the same last segment as
 * the file name, so a finished download is found by later isCached calls, and URLs that share a
 * last segment share one cache file.
 */
package com.briretec.live.streamer.segment.util2;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadItem;
import com.taobao.downloader.request.DownloadParam;
import com.taobao.downloader.request.DownloadRequest;

import java.io.File;

public class ImageDownloader {

    public static final String TAG = "com.briretec.live.streamer.segment.b.h";

    public interface DownloadCallback {

        void onSuccess(String url, String cachePath);

        void onError(String url, int errorCode, String errorMessage);
    }

    // 检查给定URL的图片是否被缓存
    public static boolean isCached(String imageUrl) {
        // Any exception while building the path counts as not cached.
        try {
            File imgCache = new File(getCachePath(imageUrl));
            return imgCache.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public void download(String imageUrl, DownloadCallback callback) {
        // A null or empty URL is logged and dropped without calling the callback.
        if (TextUtils.isEmpty(imageUrl)) {
            LogFacade.error(TAG, "Image url is empty!");
            return;
        }

        if (isCached(imageUrl)) {
            LogFacade.warn(TAG,
                    "startDownload|image exist,exit download|" + Uri.parse(imageUrl)
                            .getLastPathSegment());
            // On a cache hit, onSuccess runs at once on the caller's thread, before download
            // returns.
            callback.onSuccess(imageUrl, getCachePath(imageUrl));
            return;
        }

        DownloadParam dc = new DownloadParam();
        DownloadRequest dr = new DownloadRequest();
        DownloadItem df = new DownloadItem();
        df.url = imageUrl;
        df.name = getFileName(imageUrl);
        dr.downloadList.add(df);
        dr.downloadParam = dc;
        dc.fileStorePath = getCacheDir();
        LogFacade.info(TAG, "startDownload fileStorePath:" + dc.fileStorePath);
        Downloader.getInstance().download(dr, new DownloadListenerAdapter(ImageDownloader.this, callback));
    }

    /**
     * For a URL whose path ends in /img/a.png this gives <cache dir>/a.png; the query and fragment
     * are not part of the name.
     */
    public static String getCachePath(String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        return getCacheDir() + "/" + uri.getLastPathSegment();
    }

    public static String getFileName(String imageUrl) {
        return Uri.parse(imageUrl).getLastPathSegment();
    }

    public static String getCacheDir() {
        // Context.getDir creates the directory when it is missing.
        return GlobalConfig.getApplication().getDir("VBImage", GlobalConfig.getApplication().MODE_PRIVATE).getAbsolutePath();
    }
}
