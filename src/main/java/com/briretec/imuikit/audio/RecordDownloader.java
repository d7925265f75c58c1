/*
 * Lazily created singleton that caches voice audio by URL under the media cache's audio_cache/
 * folder, naming each file after the URL's last path segment. download() returns early for cached
 * files. Otherwise it records the URL in the static downloadingUrls set and submits a one-item
 * request whose callback removes it again, so isDownloading() reflects requests in flight.
 */
package com.briretec.imuikit.audio;

import android.net.Uri;

import com.briretec.im.AHIMMediaService;
import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.b_2;
import com.taobao.downloader.d.c_2;
import com.taobao.downloader.d.d;
import com.taobao.downloader.d.e;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecordDownloader {

    private static RecordDownloader instance;
    /**
     * DownloadCallback removes URLs from this set on finish or error.
     */
    static Set<String> downloadingUrls = new HashSet<>();

    public static RecordDownloader getInstance() {
        if (instance == null) {
            synchronized (RecordDownloader.class) {
                if (instance == null) {
                    instance = new RecordDownloader();
                }
            }
        }
        return instance;
    }

    public boolean isCached(String url) {
        File file = new File(getLocalPath(url));
        boolean exists = file.exists();
        if (exists) {
            // Each check that finds the file also resets its modified time to now.
            file.setLastModified(System.currentTimeMillis());
        }
        return exists;
    }

    public void download(String url) {
        if (isCached(url)) {
            return;
        }
        String fileName = getFileName(url);
        ArrayList<com.taobao.downloader.d.d> downloadItems = new ArrayList<d>(1);
        d downloadItem = new d();
        downloadItems.add(downloadItem);
        // 链接地址
        downloadItem.a = url;
        // 下载配置
        e config = new e();
        // 下载请求
        c_2 downloadRequest = new c_2();
        downloadRequest.a = downloadItems;
        downloadRequest.b = config;
        // 存储路径
        config.g = getCacheDir();
        // 文件名,filePath=fileStorePath + fileName
        downloadItem.d = fileName;
        // By the note above, the file lands at cache dir plus the last path segment, the same path
        // getLocalPath builds, so isCached finds it once the download finishes.
        LogFacade.info("RecordDownloader", "startDownload fileStorePath:" + config.g);
        LogFacade.info("RecordDownloader", "startDownload fileName:" + downloadItem.d);
        // 发送请求
        downloadingUrls.add(url);
        b_2.a().a(downloadRequest, new DownloadCallback(this));
    }

    /**
     * 从url地址中生成缓存文件名
     */
    public String getFileName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    public static boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    public String getLocalPath(String url) {
        Uri uri = Uri.parse(url);
        // Only URLs starting with "http" map into the cache; anything else is returned unchanged
        // as a local path. For example, a URL ending in /voice/123.mp3 maps to the cache dir plus
        // 123.mp3.
        return url.startsWith("http") ? getCacheDir() + uri.getLastPathSegment() : url;
    }

    /**
     * 记录本地缓存路径
     */
    public String getCacheDir() {
       // The base string is concatenated directly, so it must end with a separator for files to
       // land inside it.
       return AHIMMediaService.getInstance().getMediaCacheDir()
                + "audio_cache/";
    }
}
