/*
 * Adapts the downloader library's b_2 callback to SoDownloader.DownloadListener. Each event is
 * logged, then forwarded when a listener is set. Per-file events arrive with a URL, and that URL
 * is mapped back to its library name through the parallel name and URL lists that
 * SoDownloader.startDownload passed in.
 */
package com.taobao.selvodor.dynamicso;

import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.d.b_2;

import java.util.List;

class DownloadCallback implements b_2 {
    final SoDownloader downloader;
    final SoDownloader.DownloadListener listener;
    /**
     * soNameList and urlList are parallel lists: the name at index i belongs to the URL at index
     * i.
     */
    final List soNameList;
    final List urlList;

    DownloadCallback(SoDownloader downloader, SoDownloader.DownloadListener listener, List<String> soNameList, List<String> urlList) {
        this.downloader = downloader;
        this.listener = listener;
        this.soNameList = soNameList;
        this.urlList = urlList;
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (listener != null) {
            // The int progress widens to the float the listener method takes.
            listener.onDownloadProgress(progress);
        }
    }

    @Override
    public void onDownloadError(String url, int error, String msg) {
        LogFacade.warn(SoDownloader.TAG, "onDownloadError|errorCode|" + error + "|msg|" + msg + "|url|" + url);
        if (listener != null) {
            // The URL is expected to be one of urlList's entries. indexOf picks its first match,
            // and the name at that index is reported.
            listener.onDownloadError((String)soNameList.get(urlList.indexOf(url)), url, error, msg);
        }
    }

    @Override
    public void onDownloadFinish(String url, final String filePath) {
        LogFacade.warn(SoDownloader.TAG, "onDownloadFinish|url|" + url + "|filePath|" + filePath);
        if (listener != null) {
            listener.onDownloadFinish((String) soNameList.get(urlList.indexOf(url)), url, filePath);
        }
    }

    @Override
    public void onFinish(boolean isSuccess) {
        LogFacade.warn(SoDownloader.TAG, "onFinish|" + isSuccess);
        if (listener != null) {
            listener.onFinish(isSuccess);
        }
    }
}
