/*
 * Keeps a local cache of audio files in a "diagnoseaudios/" subfolder of the media cache
 * directory, with each file named by its URL's last path segment. startDownload returns at once if
 * the cached file exists, and touches its modification time. Otherwise it records the URL as in
 * progress and hands a one-item request to Downloader. The error and finish callbacks remove the
 * URL again and post a RecordDownloadEvent on EventBus with status 2 or 1, which RecordPlayer's
 * onEventMainThread consumes.
 */
package com.briretec.consult.audio;

import android.net.Uri;

import com.briretec.im.AHIMMediaService;
import com.taobao.diandian.util.AHLog;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecordDownloader {

    public static final String TAG = "RecordDownloader";
    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static RecordDownloader instance;
    /**
     * URLs with a request outstanding, shared by all callers through isDownloading; an entry lives
     * from just before the download call until either callback removes it.
     */
    private static Set<String> downloadingUrlSet = new HashSet<>();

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

    /**
     * Refreshing the modification time on every hit marks the file as recently used.
     */
    public boolean fileExistsAndTouch(String uri) {
        File file = new File(getFilePath(uri));
        boolean exists = file.exists();
        if (exists) {
            file.setLastModified(System.currentTimeMillis());
        }
        return exists;
    }

    public void startDownload(final String url) {
        if (fileExistsAndTouch(url)) {
            return;
        }


        String fileName = getFileName(url);
        ArrayList<Item> params = new ArrayList<Item>(1);
        Item item = new Item();
        params.add(item);
        item.url = url;
        Param downParam = new Param();
        DownloadRequest downRequest = new DownloadRequest();
        downRequest.downloadList = params;
        downRequest.downloadParam = downParam;
        downParam.fileStorePath = getCatchDir();
        item.name = fileName;
        AHLog.Logd(TAG, "startDownload fileStorePath:" + downParam.fileStorePath);
        AHLog.Logd(TAG, "startDownload fileName:" + item.name);
        // Added before the download call so a caller checking isDownloading right after
        // startDownload already sees it.
        downloadingUrlSet.add(url);
        Downloader.getInstance().download(downRequest, new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadError(String url, int errorCode, String msg) {
                // Removed by the URL the callback reports, so it only clears the entry if that
                // matches the string that was added.
                downloadingUrlSet.remove(url);
                AHLog.Logd(TAG, "onDownloadError errorCode:" + errorCode + ", " + url);
                // status 2: download failed
                EventBus.getDefault().post(new RecordDownloadEvent(2, url));
            }

            @Override
            public void onDownloadFinish(String url, String filePath) {
                downloadingUrlSet.remove(url);
                AHLog.Logd(TAG, "onDownloadFinish filePath:" + filePath);
                // status 1: download succeeded
                EventBus.getDefault().post(new RecordDownloadEvent(1, url));
            }

            @Override
            public void onFinish(boolean allSuccess) {
            }
        });
    }

    public String getFileName(String uri) {
        Uri url = Uri.parse(uri);
        return url.getLastPathSegment();
    }

    public static boolean isDownloading(String uri){
        return downloadingUrlSet.contains(uri);
    }

    public String getFilePath(String uri) {
        Uri url = Uri.parse(uri);
        String filePath = getCatchDir() + url.getLastPathSegment();
        return filePath;
    }

    /**
     * Ends in "/" so a file name can be appended directly.
     */
    public String getCatchDir() {
        return AHIMMediaService.getInstance().getMediaCacheDir() + "diagnoseaudios/";
    }

}
