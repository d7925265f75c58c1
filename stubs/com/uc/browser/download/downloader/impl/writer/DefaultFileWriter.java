// Stand-in for the UC downloader's default file writer: writes blocks in order on its own thread
// with a RandomAccessFile, returns each block to the pool, and reports the close after the last
// pending write.
package com.uc.browser.download.downloader.impl.writer;

import com.uc.browser.download.downloader.impl.data.DataBlock;
import com.uc.browser.download.downloader.impl.data.DataBlockPool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultFileWriter implements DownloadFileWriter {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dl-writer");
        t.setDaemon(true);
        return t;
    });
    private RandomAccessFile file;
    private Listener listener;
    private String errorMessage = "";
    private volatile boolean closed;
    private boolean failed;

    @Override
    public int open(File target, long position, Listener listener) {
        this.listener = listener;
        try {
            file = new RandomAccessFile(target, "rw");
            file.seek(position);
            return 0;
        } catch (IOException e) {
            errorMessage = "open fail:" + e.getMessage();
            return 703;
        }
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void write(final DataBlock block) {
        if (closed) {
            DataBlockPool.release(block);
            return;
        }
        thread.execute(() -> {
            try {
                if (failed) {
                    return;
                }
                file.write(block.data, 0, block.length);
                listener.onBytesWritten(block.length);
            } catch (IOException e) {
                failed = true;
                errorMessage = "write fail:" + e.getMessage();
                listener.onFileIoError(705, errorMessage);
            } finally {
                DataBlockPool.release(block);
            }
        });
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        thread.execute(() -> {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.onWriteCanceled();
            }
        });
        thread.shutdown();
    }
}
