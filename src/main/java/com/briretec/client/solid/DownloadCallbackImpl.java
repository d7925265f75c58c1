/*
 * Handles per-item and batch results for one request started by DefaultDownloaderImpl. It matches
 * each item key back to its Solid download item, passes the outcome to the delegate and reports it
 * through AHMonitor. It reads and resets the downloader's startTime. In onFinish it clears and
 * drops the item map, so the next request builds a new one.
 */
package com.briretec.client.solid;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;

class DownloadCallbackImpl implements com.taobao.downloader.d.b_2 {
    final DefaultDownloaderImpl downloader;
    final com.youku.arch.solid.download.f callback;

    DownloadCallbackImpl(DefaultDownloaderImpl downloader, com.youku.arch.solid.download.f callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void onDownloadError(String itemKey, int errorCode, String errorMsg) {
        com.youku.arch.solid.download.e downloadItem = null;
        // Errors also reset startTime, so the next finished item is timed from here.
        downloader.startTime = com.youku.arch.solid.util.d.a();
        LogFacade.warn("AHDefaultDownloaderImpl", " onDownloadError    s===" + itemKey + " , i===" + errorCode + " ,s1 ===" + errorMsg);
        // The delegate is told even when the key is unknown, with a null item.
        if (downloader.downloadItemMap != null) {
            downloadItem = downloader.downloadItemMap.remove(itemKey);
            LogFacade.error("AHDefaultDownloaderImpl", downloadItem != null ? downloadItem.d() + "下载失败了" : "下载失败了");
            callback.a(downloadItem, errorMsg);
        }
        AHMAlarm reportAlarm = new AHMAlarm("BASE", "so_download");
        reportAlarm.addExtension("soName", downloadItem == null ? "Undefined" : downloadItem.d());
        reportAlarm.setErrorCode(errorCode + "");
        reportAlarm.setErrorMsg(errorMsg);
        AHMonitor.commitFail(reportAlarm);
    }

    @Override
    public void onDownloadFinish(String itemKey, String filePath) {
        com.youku.arch.solid.download.e downloadItem = null;
        // Cost is measured from the previous item event or from a(): with startTime 100 and d.a()
        // giving 400, costTime is 300 and startTime becomes 400.
        long costTime = com.youku.arch.solid.util.d.a() - downloader.startTime;
        downloader.startTime = com.youku.arch.solid.util.d.a();
        LogFacade.warn("AHDefaultDownloaderImpl", "onDownloadFinish  s===" + itemKey + " , filepath===" + filePath);
        if (downloader.downloadItemMap != null && (downloadItem = downloader.downloadItemMap.remove(itemKey)) != null) {
            LogFacade.warn("AHDefaultDownloaderImpl", downloadItem.d() + "下载完成了");
        }
        AHMAlarm reportAlarm = new AHMAlarm("BASE", "so_download");
        reportAlarm.addExtension("soName", downloadItem == null ? "Undefined" : downloadItem.d());
        // "-1" marks a finish whose key was not in the map; the delegate is then not called.
        reportAlarm.addExtension("costTime", downloadItem == null ? "-1" : costTime + "");
        AHMonitor.commitSuccess(reportAlarm);
        if (downloadItem != null) {
            callback.a(downloadItem, filePath, costTime);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onFinish(boolean isSuccess) {
        if (downloader.downloadItemMap != null) {
            downloader.downloadItemMap.clear();
            downloader.downloadItemMap = null;
        }

        if (isSuccess) {
            // Success passes the time since the last item event, not since the batch began.
            callback.a(com.youku.arch.solid.util.d.a() - downloader.startTime);
        } else {
            callback.a();
        }
    }
}
