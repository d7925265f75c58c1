/*
 * Deletes one file or empty directory and returns File.delete's result.
 */
package com.taobao.diandian.filecache;

import java.io.File;

public class FileUtils2 {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.delete();
    }
}
