/*
 * Copies a tree of Android assets onto the file system by recursion. A name that lists children is
 * treated as a directory: it is created under the target path and each child is copied in turn.
 * Any other name is opened as an asset and written by FileCopier.copyStream, which keeps files
 * that already exist.
 */
package com.briretec.live.streamer.segment.util2;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    /**
     * A failed listing is logged and counts as having no children, so that name is then opened as
     * a single file.
     */
    private static boolean hasAssetChildren(AssetManager mgr, String File) {
        boolean hasChild = false;
        try {
            String[] listFile = mgr.list(File);
            hasChild = listFile != null && listFile.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hasChild;
    }

    public static void copyAssets(AssetManager mgr, String resource, String path) throws IOException {
        if (hasAssetChildren(mgr, resource)) {
            File dst = new File(path + File.separator + resource);
            if (!dst.exists()) {
                if (!dst.mkdirs()) {
                    throw new RuntimeException("" + dst.toString() + " fail");
                }
            }
            String[] files = mgr.list(resource);
            for (String f : files) {
                copyAssets(mgr, resource + "" + f, path);
            }
        } else {
            InputStream is = mgr.open(resource);
            File fooFile = new File(path, resource);
            FileCopier.copyStream(is, fooFile);
        }
    }
}
