/*
 * Takes the PixelCopy result from AHRtcSurfaceView.getFrameBitmap and, on success, writes the
 * bitmap as PNG to external storage. The file name depends only on isMainView, so each new capture
 * overwrites the last one for that kind of view. Other copy results do nothing.
 */
package com.briretec.rtc.core.rtc.room;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class BitmapSaveListener implements PixelCopy.OnPixelCopyFinishedListener {
    final AHRtcSurfaceView surfaceView;
    final Bitmap bitmap;

    BitmapSaveListener(AHRtcSurfaceView surfaceView, Bitmap bitmap) {
        this.surfaceView = surfaceView;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            // save
            File file = new File("/sdcard/0-isMainView" + surfaceView.isMainView + ".png");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
