/*
 * Default connection factory that DownloaderConfig creates when no other factory has been set.
 */
package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.connection.HttpConnection;
import com.uc.browser.download.downloader.impl.connection.IConnection;

class ConnectionFactoryImpl implements DownloaderConfig.ConnectionFactory {

    final DownloaderConfig owner;

    ConnectionFactoryImpl(DownloaderConfig downloaderConfig) {
        this.owner = downloaderConfig;
    }

    /**
     * Neither the task info nor the owner is read: every call returns a new HttpConnection that
     * reports to callback.
     */
    @Override
    public IConnection createNewConnection(IConnection.Listener callback, CreateTaskInfo taskInfo) {
        return new HttpConnection(callback);
    }

}
