/*
 * Default file writer factory that DownloaderConfig creates when no other factory has been set.
 */
package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.writer.DefaultFileWriter;
import com.uc.browser.download.downloader.impl.writer.DownloadFileWriter;

class FileWriterFactoryImpl implements DownloaderConfig.FileWriterFactory {

    final DownloaderConfig owner;

    FileWriterFactoryImpl(DownloaderConfig owner) {
        this.owner = owner;
    }

    /**
     * The task info and the owner are not read; each call returns a new DefaultFileWriter.
     */
    @Override
    public DownloadFileWriter createFileWriter(CreateTaskInfo taskInfo) {
        return new DefaultFileWriter();
    }
}
