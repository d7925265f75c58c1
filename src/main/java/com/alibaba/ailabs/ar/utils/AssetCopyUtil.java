/*
 * Streams one asset to a path on disk, creating any missing parent directories first, and reports
 * success as a boolean. Failures are logged under the class name.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files the native engines read from the APK assets to the file system.
 */
public class AssetCopyUtil {
    private static final String TAG = AssetCopyUtil.class.getSimpleName();
    private final Context context;

    public AssetCopyUtil(Context context) {
        this.context = context;
    }

    /** False when the asset is missing or cannot be written; an existing file is replaced. */
    public boolean copyFile(String assetPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            // If the directories cannot be made, the FileOutputStream constructor throws, and the
            // method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Returning here still runs the finally block, which closes both streams.
            return true;
        } catch (IOException e) {
            ArLog.e(TAG, "copyFile " + assetPath + " failed: " + e.getMessage());
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Errors from close are swallowed, so a failure closing the input neither changes the result
     * nor skips closing the output.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
