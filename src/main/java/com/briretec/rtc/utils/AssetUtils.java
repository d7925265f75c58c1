/*
 * Exposes bundled asset files as ordinary files in the app's private files directory.
 * getAssetFilePath copies the named asset there when the existing copy looks out of date, then
 * returns its absolute path.
 */
package com.briretec.rtc.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {
    public static String getAssetFilePath(Context context, String modelName) {
        copyFileIfNeed(context, modelName);
        // The path is returned even when copying failed, since copy errors are only printed.
        // RtcAudioPlaybackHelper checks that the file exists before using it.
        return context.getFilesDir().getAbsolutePath() + File.separator + modelName;
    }

    private static void copyFileIfNeed(Context context, String modelName) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(context.getFilesDir(), modelName);
            is = context.getAssets().open(modelName);
            // The copy is skipped when the file length equals the stream's available() count. A
            // missing file has length 0, so it is copied unless the asset also reports 0.
            if (file.length() == is.available()) {
                return;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = is.read(buffer);
            // Copies in 1024-byte chunks and stops when read returns -1 at end of stream.
            while (len > 0) {
                os.write(buffer, 0, len);
                len = is.read(buffer);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
