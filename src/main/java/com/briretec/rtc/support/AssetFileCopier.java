/*
 * Copies a bundled asset into the app's private files directory and returns its absolute path.
 * getAssetFilePath always tries the copy first and then builds the path, whether or not the copy
 * succeeded, because copyAsset only prints IOExceptions. Callers that need the file must check
 * that it exists, as RtcAudioPlaybackHelper.playAudio does.
 */
package com.briretec.rtc.support;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileCopier {
    public static String getAssetFilePath(Context context, String assetName) {
        copyAsset(context, assetName);
        // Same location as copyAsset's outFile: for the asset ring.mp3 this gives
        // <filesDir>/ring.mp3.
        String assetPath = context.getFilesDir().getAbsolutePath() + File.separator + assetName;
        return assetPath;
    }

    private static void copyAsset(Context context, String assetName) {
        OutputStream myOutput = null;
        InputStream myInput = null;
        try {
            File outFile = new File(context.getFilesDir(), assetName);
            myInput = context.getAssets().open(assetName);
            // Skip copying when the file already has the asset's size
            if (outFile.length() != myInput.available()) {
                myOutput = new FileOutputStream(outFile);
                // Copies in 1 KB chunks; the first read result that is not positive ends the loop.
                byte[] buffer = new byte[1024];
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
