/*
 * Receives the downloader's callbacks for one PDF request started by PdfDownloader. On an error it
 * logs the URL, shows a toast and posts a task to the activity's UI thread. On finish it posts a
 * task and hands the file back to PdfDownloader to open. Progress and batch-finish callbacks are
 * ignored.
 */
package com.taobao.selvodor.pdf;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.downloader.request.DownloadListener;

class PdfDownloadListener implements DownloadListener {

    final PdfDownloader pdfDownloader;

    final DdtBaseActivity activity;

    PdfDownloadListener(PdfDownloader pdfDownloader, DdtBaseActivity activity) {
        this.pdfDownloader = pdfDownloader;
        this.activity = activity;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
        TaoLog2.debugTagged("PdfDownLoader", "onDownloadError errorCode:" + errorCode
                + ", " + url);
        DialogHelper.showToastOrNetworkError(msg);
        if (activity != null) {
            activity.runOnUiThread(new DownloadErrorTask(this));
        }
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        TaoLog2.debugTagged("PdfDownLoader", "onDownloadFinish filePath:" + filePath);
        // A null activity also skips openPdf, so a finished file is then never opened.
        if (activity != null) {
            activity.runOnUiThread(new DownloadFinishTask(this));
            pdfDownloader.openPdf(filePath);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onFinish(boolean allSuccess) {

    }
}
