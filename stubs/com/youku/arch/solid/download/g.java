// Stand-in for the remote native-library loader (callers name its classes by short letters): the downloader the app supplies.
package com.youku.arch.solid.download;

public interface g {
    void a(DownloadTask task, f callback);
}
