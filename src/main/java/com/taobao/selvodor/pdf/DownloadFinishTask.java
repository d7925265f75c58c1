/*
 * Runnable posted to the UI thread after a PDF download finishes; it calls the activity's
 * showError only while that activity is not destroyed.
 */
package com.taobao.selvodor.pdf;

class DownloadFinishTask implements Runnable {

    final PdfDownloadListener listener;

    DownloadFinishTask(PdfDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.isDestroyed()) {
            listener.activity.showError();
        }
    }
}
