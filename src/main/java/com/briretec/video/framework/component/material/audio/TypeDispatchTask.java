/*
 * Runnable posted by MaterialDownloader.download that sends one request to downloadFile or
 * downloadPackage according to its type code.
 */
package com.briretec.video.framework.component.material.audio;

class TypeDispatchTask implements Runnable {

    final MaterialDownloader downloader;
    final int type;
    final String url;
    final String key;
    final MaterialDownloader.MaterialListener listener;

    TypeDispatchTask(MaterialDownloader materialDownloader, int type, String url, String key, MaterialDownloader.MaterialListener materialListener) {
        this.downloader = materialDownloader;
        this.type = type;
        this.url = url;
        this.key = key;
        this.listener = materialListener;
    }

    @Override
    public void run() {
        int type = this.type;
        // Types 3, 5 and 6 are zip packages, 1 and 4 single files
        if (type != 3 && type != 5 && type != 6) {
            // For any other type it returns without calling the listener, so that caller gets no
            // completion callback, and the key stays in downloadingKeys.
            if (type == 1 || type == 4) {
                this.downloader.downloadFile(this.url, this.key, this.type, this.listener);
                return;
            }
            return;
        }
        this.downloader.downloadPackage(this.url, this.key, this.type, this.listener);
    }
}
