/*
 * Receives the download events of one patch task started by PatchDownloader. On success it reports
 * stats and removes the URL from the shared downloading set. The owner then copies the downloaded
 * .ipatch file to a versioned .apk in the download dir; that path is stored against the version in
 * shared preferences and handed to TinkerInstaller. On failure it reports the error code and
 * message and also removes the URL, so a later update response can start the download again.
 */
package com.uc.tinker.upgrade;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.uc.browser.download.downloader.impl.DownloadTask2;
import com.uc.browser.download.downloader.impl.DownloadWorker;
import com.uc.tinker.upgrade.monitor.UpgradeMonitor;
import com.uc.tinker.upgrade.listener.EventReporter;
import com.uc.tinker.upgrade.util.ScanToastHelper;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

class PatchDownloadListener implements DownloadTask2.TaskCallback {

    final String version;
    /**
     * Holds the download URL, not a bare file name. It is the key in PatchDownloader.downloading
     * and is turned into a name through owner.getFileName.
     */
    final String fileName;
    final PatchDownloader owner;
    /**
     * Timestamp taken when download() created the task; the stat reports subtract it from the
     * current time to get the elapsed time.
     */
    final long startTime;

    PatchDownloadListener(PatchDownloader owner, long downloadStartTime, String targetVersion, String targetFile) {
        this.owner = owner;
        this.startTime = downloadStartTime;
        this.version = targetVersion;
        this.fileName = targetFile;
    }

    @Override
    public void onTaskStarted(DownloadTask2 downloadTask2) {

    }

    @Override
    public void onTaskFinished(DownloadTask2 downloadTask2) {
        UpgradeMonitor.reportUpdateStat("download", true, System.currentTimeMillis() - startTime, "0", "", version);
        UpgradeMonitor.logInfo("Tinker.TinkerPatchDownloader", "download", "SUCCESS", null);
        EventReporter.reportDownload(301);
        // Removing the URL makes PatchDownloader.isDownloading false again, so
        // TinkerManager.onUpdateReceived may start a new download for it.
        PatchDownloader.downloading.remove(fileName);

        ScanToastHelper.toastIfScanMode("下载补丁包成功");

        String filename = owner.getFileName(fileName);
        String[] split = filename.split(".ipatch");
        if (split.length > 0) {
            owner.copyToApk(version, filename);
            String targetPatchPath = owner.getDownloadDir() + split[0] + "@" + version + ".apk";
            SharedPrefsUtil.putDefault(targetPatchPath, version);
            // copyToApk must run before this call, because Tinker receives the .apk path, not the
            // downloaded file.
            TinkerInstaller.onReceiveUpgradePatch(owner.getApplication(), targetPatchPath);
        }
    }

    @Override
    public void onTaskFailed(DownloadTask2 downloadTask2) {
        UpgradeMonitor.reportUpdateStat("download", false, System.currentTimeMillis() - startTime, String.valueOf(downloadTask2.getErrorCode()), downloadTask2.getErrorMessage(), version);
        UpgradeMonitor.logInfo("Tinker.TinkerPatchDownloader", "download", "FAIL", "errorCode:" + downloadTask2.getErrorCode() + ";errorMsg:" + downloadTask2.getErrorMessage());
        EventReporter.reportDownloadError(302, downloadTask2.getErrorCode());
        PatchDownloader.downloading.remove(fileName);

        ScanToastHelper.toastIfScanMode("下载补丁包失败：" + downloadTask2.getErrorMessage());
    }

    @Override
    public void onProgress(DownloadTask2 downloadTask2, int i) {

    }

    @Override
    public void onRetryCountChanged(DownloadTask2 downloadTask2, int retryCount) {
        UpgradeMonitor.logInfo("Tinker.TinkerPatchDownloader", "download", "RETRY", "retryCount:" + retryCount);
    }

    @Override
    public boolean shouldInterceptWorkerRetry(DownloadTask2 downloadTask2, DownloadWorker downloadWorker, int i) {
        // Returning false leaves every worker retry decision to the downloader.
        return false;
    }

}
