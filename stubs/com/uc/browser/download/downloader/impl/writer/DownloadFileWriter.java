// Stand-in for the UC downloader's file writer interface: writes a worker's data blocks into the
// target file from a position, and reports written bytes, IO errors and its close.
package com.uc.browser.download.downloader.impl.writer;

import com.uc.browser.download.downloader.impl.data.DataBlock;

import java.io.File;

public interface DownloadFileWriter {

    interface Listener {
        void onFileIoError(int code, String msg);

        void onBytesWritten(int size);

        /** The writer is closed and will write no more. */
        void onWriteCanceled();
    }

    /** Opens the file at the position; 0 on success, else an error code (70x). */
    int open(File file, long position, Listener listener);

    String getErrorMessage();

    void write(DataBlock block);

    void close();
}
