package com.briretec.live.streamer.segment.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the virtual background: centre crop to a frame's aspect, rotate and flip.
 */
public class BitmapUtil {

    /**
     * Crops the centre of source to the aspect ratio width:height (no scaling). The result is
     * always a new bitmap, so it may be recycled without touching source.
     */
    public static Bitmap cropToAspect(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int cropW = srcW;
        int cropH = (int) ((long) srcW * height / width);
        if (cropH > srcH) {
            cropH = srcH;
            cropW = (int) ((long) srcH * width / height);
        }
        if (cropW == srcW && cropH == srcH) {
            return source.copy(source.getConfig(), false);
        }
        return Bitmap.createBitmap(source, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
    }

    /**
     * Rotates source by rotation degrees, mirrors it horizontally / vertically as asked, and
     * recycles source when recycle is set and a new bitmap was made.
     */
    public static Bitmap rotateAndFlip(Bitmap source, int rotation, boolean flipHorizontal,
                                       boolean flipVertical, boolean recycle) {
        if (source == null || (rotation % 360 == 0 && !flipHorizontal && !flipVertical)) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }
}
