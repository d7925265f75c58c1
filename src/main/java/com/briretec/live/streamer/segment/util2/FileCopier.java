/*
 * Writes an input stream to a file in 4096-byte chunks, creating missing parent directories and
 * leaving any existing file untouched.
 */
package com.briretec.live.streamer.segment.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopier {

    private static String prefix = "";

    public static void copyStream(InputStream inputStream, File fooFile) throws IOException {
        // An existing file is kept as it is, and the stream is not read.
        if (fooFile.exists()) {
            return;
        }
        File parentFile = fooFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(fooFile);
        try {
            byte[] buf = new byte[4096];
            int i;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((i = inputStream.read(buf)) >= 0) {
                fos.write(buf, 0, i);
            }
        } finally {
            // Flushes and syncs to the device before closing, even when the copy throws; a failed
            // sync is ignored. The input stream is left for the caller to close.
            fos.flush();
            try {
                fos.getFD().sync();
            } catch (IOException e) {
            }
            fos.close();
        }
    }
}
