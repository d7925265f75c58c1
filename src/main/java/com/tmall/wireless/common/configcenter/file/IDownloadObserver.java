/*
 * Callback receiving the name of each config file whose download completed.
 */
package com.tmall.wireless.common.configcenter.file;

public interface IDownloadObserver {
    void onFileDownloadUpdated(String fileName);
}
