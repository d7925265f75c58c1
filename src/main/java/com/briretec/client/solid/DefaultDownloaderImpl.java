/*
 * Implements Solid's download hook by turning a DownloadTask's items into one batch request and
 * giving results to DownloadCallbackImpl. Each item is stored in downloadItemMap under its a() key
 * and passed to the delegate before the batch starts. The callback later removes items by key and
 * nulls the map when the batch ends. startTime is shared with the callback to time each finished
 * item.
 */
package com.briretec.client.solid;

import android.content.Context;

import com.taobao.diandian.util.LogFacade;
import com.youku.arch.solid.download.DownloadTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDownloaderImpl implements com.youku.arch.solid.download.g {

    private Context context;

    private final String tag = "AHDefaultDownloaderImpl";

    Map<String, com.youku.arch.solid.download.e> downloadItemMap = new HashMap<>();

    long startTime;

    public DefaultDownloaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
        // Sets the base value the callback uses to time the first finished item.
        startTime = com.youku.arch.solid.util.d.a();
    }

    @Override
    public void a(DownloadTask downloadTask, com.youku.arch.solid.download.f delegate) {
        if (downloadTask.b() == 0) {
            LogFacade.warn(tag, "没有需要下载的so");
            return;
        }
        com.taobao.downloader.d.c_2 massDownloadRequest = new com.taobao.downloader.d.c_2();
        massDownloadRequest.b.m = 3;
        massDownloadRequest.b.g = com.taobao.downloader.e.b_2.a(this.context, "download-sdk/tmp");
        List<com.youku.arch.solid.download.e> downloadItems = downloadTask.a();
        for (com.youku.arch.solid.download.e downloadItem : downloadItems) {
            com.taobao.downloader.d.d item = new com.taobao.downloader.d.d();
            item.c = downloadItem.b();
            item.d = downloadItem.d();
            item.a = downloadItem.a();
            massDownloadRequest.a.add(item);

            // The previous batch's onFinish sets the map to null, so it is built again here.
            if (downloadItemMap == null) {
                downloadItemMap = new HashMap<>();
            }
            downloadItemMap.put(downloadItem.a(), downloadItem);
            LogFacade.warn(tag, "downloadItemMap=====" + downloadItem.a());
            delegate.a(downloadItem);
        }

        LogFacade.warn(tag, "soTask开始下载了");
        com.taobao.downloader.b_2.a().a(massDownloadRequest, new DownloadCallbackImpl(this,delegate));
    }
}
