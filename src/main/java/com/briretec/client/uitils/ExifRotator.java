/*
 * Reads an image's EXIF orientation tag and rotates a Bitmap to match it. The getExifOrientation
 * overloads return the raw orientation constant, not an angle, and that constant is what
 * rotateBitmap expects as its degree argument. Below API 24 they read nothing and return 0, which
 * rotateBitmap treats as no rotation.
 */
package com.briretec.client.uitils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 基于 ExifInterface 的自动旋转封装。
 */
public class ExifRotator {

    /**
     * 读取图片Exif方向值
     */
    public static int getExifOrientation(String filePath) throws IOException {
        // On API levels below 24 no EXIF data is read and 0 comes back, so callers see the image
        // as unrotated.
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        int degree = 0;
        if (!TextUtils.isEmpty(filePath)) {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag defaults to ORIENTATION_NORMAL, and the raw tag value is returned as
            // degree.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degree = orientation;
        }
        return degree;
    }

    /**
     * 读取图片Exif方向值
     */
    public static int getExifOrientation(InputStream inputStream) throws IOException {
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        int degree = 0;
        if (inputStream != null) {
            // The stream is read here but not closed; the caller still owns it.
            ExifInterface exif = new ExifInterface(inputStream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degree = orientation;
        }
        return degree;
    }

    /**
     * 根据Exif方向值旋转图片（为正方向）
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        int rotate;
        // Only the three pure rotation constants map to angles. Mirrored, transposed, normal and
        // unknown values all fall to 0, and the bitmap is then returned unchanged.
        switch (degree) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                rotate = 0;
                break;
        }

        if (rotate == 0) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // 旋转图片 动作
        Matrix matrix = new Matrix();

        // For 90 or 270 the result swaps width and height, so 400x300 becomes 300x400; filtering
        // is turned on to smooth the resampling.
        matrix.postRotate(rotate);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // When a rotation applies, a new Bitmap is returned and the source bitmap is left to the
        // caller.
        return resizedBitmap;
    }

}
