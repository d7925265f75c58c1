/*
 * Captures one HTTP response's status code, header map and first-response flag for a task, so they
 * can be posted to the main-looper handler. Run looks up the task's callback when it executes.
 */
package com.uc.browser.download.downloader.impl;

import java.util.HashMap;

class HttpResponseNotifier implements Runnable {
    final DownloadTask2 task;
    final boolean firstResponse;
    final int statusCode;
    final HashMap headers;

    HttpResponseNotifier(DownloadTask2 task, boolean firstResponse, int statusCode, HashMap headers) {
        this.task = task;
        this.firstResponse = firstResponse;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.task.callback;

    }
}
