package com.briretec.splash.advertise.core;

/**
 * Implementations may do the transfer on the calling thread; DefaultSplashDownloader does.
 */
public interface Downloader {
    /**
     * 下载文件
     *
     * @param url  下载文件的url
     * @param callback  下载文件的回调
     */
    void download(String url, int retryAttempts, FileCallback callback);
}
