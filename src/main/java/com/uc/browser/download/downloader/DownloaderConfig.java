/*
 * A set of pluggable factories for connections, file writers and segment strategies. Each getter
 * builds the built-in default on first call when nothing was set, and caches it, so a getter never
 * returns null. A setter called later only affects later getter calls; instances already handed
 * out stay as they are.
 */
package com.uc.browser.download.downloader;

import com.uc.browser.download.downloader.impl.connection.IConnection;
import com.uc.browser.download.downloader.impl.segment.SegmentStrategy;
import com.uc.browser.download.downloader.impl.segment.DefaultSegmentStrategyFactory;
import com.uc.browser.download.downloader.impl.writer.DownloadFileWriter;

public class DownloaderConfig {

    private ConnectionFactory mConnectionFactory;
    private FileWriterFactory mFileWriterFactory;
    private SegmentStrategyFactory mSegmentStrategyFactory;
    private static String mNativeProxy;

    public DownloaderConfig() {
    }

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.mConnectionFactory = connectionFactory;
    }

    public void setFileWriterFactory(FileWriterFactory fileWriterFactory) {
        this.mFileWriterFactory = fileWriterFactory;
    }

    public void setSegmentStrategyFactory(SegmentStrategyFactory strategyFactory) {
        this.mSegmentStrategyFactory = strategyFactory;
    }

    /**
     * Lazily creates ConnectionFactoryImpl with this config as its owner, then keeps returning
     * that same instance.
     */
    public ConnectionFactory getConnectionFactory() {
        if (mConnectionFactory == null) {
            mConnectionFactory = new ConnectionFactoryImpl(this);
        }
        return mConnectionFactory;
    }

    public FileWriterFactory getFileWriterFactory() {
        if (mFileWriterFactory == null) {
            mFileWriterFactory = new FileWriterFactoryImpl(this);
        }
        return mFileWriterFactory;
    }

    public SegmentStrategyFactory getSegmentStrategyFactory() {
        if (mSegmentStrategyFactory == null) {
            mSegmentStrategyFactory = new DefaultSegmentStrategyFactory();
        }
        return mSegmentStrategyFactory;
    }

    public String getNativeProxy() {
        return mNativeProxy;
    }

    // Stored statically, so it is shared by all configurations.
    public void setNativeProxy(String mNativeProxy) {
        DownloaderConfig.mNativeProxy = mNativeProxy;
    }

    public interface ConnectionFactory {
        IConnection createNewConnection(IConnection.Listener callback, CreateTaskInfo params);
    }

    public interface FileWriterFactory {
        DownloadFileWriter createFileWriter(CreateTaskInfo taskInfo);
    }

    /**
     * Offers two ways to get a SegmentStrategy, one given an available count and one without.
     * DefaultSegmentStrategyFactory is used when no other factory is set.
     */
    public interface SegmentStrategyFactory {
        SegmentStrategy createSegmentStrategy(int availableCount);
        SegmentStrategy createSegmentStrategy();
    }
}
