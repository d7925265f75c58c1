/*
 * Reads a whole file into a String, returning an empty string when the file is missing or reading
 * fails.
 */
package com.renvino.media.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class StringUtils {
    /**
     * read string from path
     */
    public static String getStringFromFile(String path) {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        String content = "";
        try {
            File file = new File(path);
            if (!file.exists()) {
                return content;
            }
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();

            byte[] sBuffer = new byte[1024];
            int hasRead = 0;
            while ((hasRead = input.read(sBuffer)) != -1) {
                output.write(sBuffer, 0, hasRead);
            }
            // Bytes are decoded with the platform default charset; content changes from empty only
            // after the full file is read, so an exception mid-read still returns an empty string.
            content = new String(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not reading succeeded; a failure while closing is
            // only printed.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return content;
    }
}
