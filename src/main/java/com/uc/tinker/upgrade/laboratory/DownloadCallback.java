/*
 * Receives download events for the patch package and turns them into activity actions. Progress
 * and start become tips. A finished download posts message 2 with deploy mode 1 and the saved file
 * path, so the handler runs the patch. A failure posts message 3 with the task's error code and
 * message for the result screen. All UI work goes through the activity's main-looper handler, so
 * these callbacks may run on any thread.
 */
package com.uc.tinker.upgrade.laboratory;

import com.uc.browser.download.downloader.impl.DownloadTask2;
import com.uc.browser.download.downloader.impl.DownloadWorker;

import java.io.File;

class DownloadCallback implements DownloadTask2.TaskCallback {

    final TinkerUpgradeActivity activity;

    DownloadCallback(TinkerUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStarted(DownloadTask2 task) {
        com.tencent.tinker.lib.util.TinkerLog.i(TinkerUpgradeActivity.TAG, "onDownloadTaskStarted.");
        activity.showTips("dwn pkg start");
    }

    @Override
    public void onTaskFinished(DownloadTask2 task) {
        // The path is rebuilt from downloadPath rather than read from the task, so this file name
        // must match the one given in downloadPackage.
        File destFile = new File(activity.downloadPath, "deployment.apk");
        com.tencent.tinker.lib.util.TinkerLog.i(TinkerUpgradeActivity.TAG, "onDownloadTaskSuccess.");
        activity.showTips("dwn pkg success");
        activity.handler.sendMessage(
            activity.handler.obtainMessage(2,
                1, 0,
                destFile.getAbsolutePath())
        );
    }

    public void onTaskStatusChanged(DownloadTask2 task, int status) {
    }

    @Override
    public void onTaskFailed(DownloadTask2 task) {
        com.tencent.tinker.lib.util.TinkerLog.e(TinkerUpgradeActivity.TAG, "onDownloadTaskFailed, errorCode:" + task.getErrorCode()
            + ", msg:" + task.getErrorMessage()
        );
        activity.handler.sendMessage(
            activity.handler.obtainMessage(3, task.getErrorCode(), 0,
                task.getErrorMessage())
        );
    }

    @Override
    public void onProgress(DownloadTask2 task, int speed) {
        long totalSize = task.getContentLength();
        long currSize = task.getDownloadedSize();
        com.tencent.tinker.lib.util.TinkerLog.i(TinkerUpgradeActivity.TAG, "onDownloadTaskSpeedChanged, totalSize:" + totalSize
            + ", currSize:" + currSize
        );
        // Multiplying by 1f makes the division floating point, so 512 of 1024 bytes shows 0.5
        // instead of integer 0.
        activity.showTips("dwn pkg percent : " + String.valueOf((1f * currSize) / totalSize));
    }

    @Override
    public void onRetryCountChanged(DownloadTask2 task, int count) {
    }

    @Override
    public boolean shouldInterceptWorkerRetry(DownloadTask2 task, DownloadWorker downloadWorker, int errorCode) {
        // Returning false declines to intercept worker retries.
        return false;
    }

}
