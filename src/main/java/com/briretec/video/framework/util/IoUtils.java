package com.briretec.video.framework.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
