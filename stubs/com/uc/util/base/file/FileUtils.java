// Stand-in for the UC utility library's file helpers: delete a file or a directory tree.
package com.uc.util.base.file;

import java.io.File;

public class FileUtils {

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
