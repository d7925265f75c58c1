/*
 * Reads a whole asset file into a byte array and returns null when the file cannot be opened or
 * read.
 */
package com.briretec.dinamicX.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static byte[] readAssetBytes(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open(fileName);
            if (is == null) {
                return null;
            }
        } catch (IOException e5) {
            e5.printStackTrace();
            return null;
        }
        BufferedInputStream bis = null;
        byte[] data;
        try {
            bis = new BufferedInputStream(is);
            // The buffer is sized from available() on the buffered stream, and the returned array
            // has exactly that length.
            data = new byte[bis.available()];
            bis.read(data);
        } catch (IOException e2) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
        // A failure to close after a successful read is ignored, so the data is still returned.
        try {
            bis.close();
        } catch (Exception e) {
        }
        return data;
    }
}
