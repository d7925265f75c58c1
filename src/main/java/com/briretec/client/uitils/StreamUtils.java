/*
 * Stream helpers that close without throwing and copy an InputStream to an OutputStream with a
 * byte count. Copying reads until end of stream and flushes the output, but leaves both streams
 * open for the caller to close.
 */
package com.briretec.client.uitils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 for a null stream, or when more than Integer.MAX_VALUE bytes were copied; in that
     * second case the data has still been written.
     */
    public static int copyStreamInt(InputStream is, OutputStream os) throws IOException {
        if (null == is || null == os) {
            return -1;
        }

        long len = copyStreamLong(is, os);
        if (len > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) len;
    }

    private static long copyStreamLong(InputStream is, OutputStream os) throws IOException {
        return copyStream(is, os, 4096);
    }

    public static long copyStream(InputStream is, OutputStream os, int size) throws IOException {
        if (null == is || null == os) {
            return -1;
        }
        byte[] buf = new byte[size];
        long count = 0;
        int read;
        // Each write sends only the bytes actually read, which may be fewer than the buffer size.
        while (-1 != (read = is.read(buf))) {
            os.write(buf, 0, read);
            count += read;
        }
        os.flush();
        return count;
    }

}
