// Stand-in for the offline-package cache's zip download task that its downloader threads run.
package com.taobao.zcache.zipdownload;

public interface DownLoadManager {
    void doTask();
}
