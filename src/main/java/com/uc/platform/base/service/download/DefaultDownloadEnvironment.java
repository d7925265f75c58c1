/*
 * Downloader configuration whose connection factory creates a BaseNetworkConnection for every new
 * download connection, ignoring the task info. UcDownloaderInitHelper falls back to it when no
 * config is given.
 */
package com.uc.platform.base.service.download;

import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.DownloaderConfig;
import com.uc.browser.download.downloader.impl.connection.IConnection;

/**
 * 平台业务组合下载器默认环境
 * 1. 每次创建新的下载连接时，统一获取底层网络连接
 */
public class DefaultDownloadEnvironment extends DownloaderConfig {

    /**
     * One stateless factory shared by every instance.
     */
    private static final BaseNetConnectionFactory sFactory = new BaseNetConnectionFactory();

    @Override
    public ConnectionFactory getConnectionFactory() {
        return sFactory;
    }

    private static class BaseNetConnectionFactory implements ConnectionFactory {

        @Override
        public IConnection createNewConnection(IConnection.Callback callback, CreateTaskInfo info) {
            return new BaseNetworkConnection(callback);
        }
    }
}
