/*
 * Reports whether a path exists on disk, treating a null path as missing.
 */
package com.uc.share.sdk.util;

import java.io.File;

public class FileUtils2 {

    public static boolean fileExists(String filePath) {
        if (filePath != null) {
            return new File(filePath).exists();
        }

        return false;
    }


}
