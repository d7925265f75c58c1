/*
 * Reads the EXIF orientation of an image from a file path or a stream and rotates a bitmap to
 * match. Both readers return 0 below API 24 or on empty input; otherwise they return the stored
 * Orientation tag, or 1 when the tag is missing. applyOrientation leaves 0, 1 and any value other
 * than 3, 6 or 8 unrotated.
 */
package com.briretec.client.uitils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterfaceUtils {
    public static transient IpChange $ipChange;

    public static int resolveBitmapOrientation(String path) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("resolveBitmapOrientation.(Ljava/lang/String;)I", new Object[]{path})).intValue();
        }
        if (Build.VERSION.SDK_INT < 24 || TextUtils.isEmpty(path)) {
            return 0;
        }
        // An unreadable file makes ExifInterface throw IOException, which reaches the caller.
        return new ExifInterface(path).getAttributeInt("Orientation", 1);
    }

    public static int resolveBitmapOrientation(InputStream inputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("resolveBitmapOrientation.(Ljava/io/InputStream;)I", new Object[]{inputStream})).intValue();
        }
        if (Build.VERSION.SDK_INT < 24 || inputStream == null) {
            return 0;
        }
        // ExifInterface reads from the stream, so its position moves.
        return new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
    }

    public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("applyOrientation.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{bitmap, new Integer(orientation)});
        }
        // The initial 180 is overwritten in every branch that rotates; all other orientations
        // return the same bitmap instance, not a copy.
        int rotate = 180;
        if (orientation == 3) {
            rotate = 180;
        } else if (orientation == 6) {
            rotate = 90;
        } else if (orientation == 8) {
            rotate = 270;
        } else {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotate);
        // A 90 or 270 rotation swaps the dimensions, so a 400 x 300 bitmap becomes 300 x 400; true
        // requests filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
