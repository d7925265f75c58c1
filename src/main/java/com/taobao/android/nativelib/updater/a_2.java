package com.taobao.android.nativelib.updater;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Installs a folder of native libraries into a class loader: the folder goes first in the loader's
 * native library directories, so System.loadLibrary finds the libraries unzipped there.
 */
public class a_2 {

    public static void a(ClassLoader classLoader, String folder) throws Exception {
        File dir = new File(folder);
        Object pathList = ReflectionUtils.findField(classLoader, "pathList").get(classLoader);
        Field dirsField = ReflectionUtils.findField(pathList, "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof List) {
            List<File> list = (List<File>) dirs;
            if (!list.contains(dir)) {
                list.add(0, dir);
            }
        } else {
            ReflectionUtils.prependArrayField(pathList, "nativeLibraryDirectories", new File[]{dir});
        }
    }
}
