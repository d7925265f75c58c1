// Stand-in for the remote native-library loader (callers name its classes by short letters): the downloader the app supplies
// (a() = a download round begins, a(task, callback) = fetch the task's files).
package com.youku.arch.solid.download;

public interface g {
    void a();

    void a(DownloadTask task, f callback);
}
