/*
 * Background Runnable that runs FileDownloader.prepareZipPackage for one zip and then hands its
 * result code, the target directory and the downloaded byte count to postResult.
 */
package com.briretec.video.framework.component.material.audio;

final class DownloadTask2 implements Runnable {

    final FileDownloader.DownloadCallback callback;
    final String zipPath;
    final String url;
    final String targetDir;

    DownloadTask2(String zipPath, String url, String targetDir, FileDownloader.DownloadCallback downloadCallback) {
        this.zipPath = zipPath;
        this.url = url;
        this.targetDir = targetDir;
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        // The one-element array lets prepareZipPackage return the byte count alongside its int
        // code. It stays 0 when a local zip was used, the download failed or unpacking failed. The
        // reported path is targetDir as the caller gave it, trailing slash included.
        long[] size = {0};
        FileDownloader.postResult(this.callback, FileDownloader.prepareZipPackage(this.zipPath, this.url, this.targetDir, size), this.targetDir, size[0]);
    }
}
