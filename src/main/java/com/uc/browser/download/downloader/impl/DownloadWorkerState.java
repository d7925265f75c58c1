/*
 * Lists the worker lifecycle states, including waits for pending file I/O before cancel,
 * completion or failure.
 */
package com.uc.browser.download.downloader.impl;

public enum DownloadWorkerState {
    PENDING,
    RUNNING,
    WAITING_IO_TO_CANCEL,
    WAITING_IO_TO_READ_COMPLETE,
    WAITING_IO_TO_FAILED,
    SUCCESS,
    FAILED,
    CANCEL;
}
