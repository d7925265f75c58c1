/*
 * Static bitmap and hashing helpers for thumbnail work. md5 and toHex turn a source path into a
 * lowercase hex digest that MediaStoreHelper uses in cache file names. decodeRotatedBitmap decodes
 * a file and turns it upright from its EXIF orientation. saveBitmap writes a bitmap as JPEG and
 * recycles it whatever the outcome.
 */
package com.uc.platform.flutter.gallery.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

public class ImageUtils {
    private static final String TAG = "UmpMediaPlugin";

    // 计算字符串的 md5 特征码
    public static String md5(String str) {
        // Hashes the bytes of the string in the platform default charset. Returns null for null
        // input or if the digest throws.
        if (str == null) return null;
        try {
            byte[] bytes = str.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            return toHex(messageDigest);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String toHex(byte[] digest) {
        if (digest == null || digest.length <= 0) return null;
        // Each byte becomes two hex characters, so the builder is sized at twice the digest
        // length.
        StringBuilder hexString = new StringBuilder(digest.length << 1);
        for (int i = 0; i < digest.length; i++) {
            // Pads bytes below 0x10 with a leading zero, so 0x0a gives "0a" rather than "a" and an
            // MD5 digest always yields 32 characters.
            if ((digest[i] & 0xFF) < 0x10) hexString.append("0");
            hexString.append(Long.toString(digest[i] & 0xFF, 16));
        }
        return hexString.toString();
    }

    /*
     *   保存图片
     */
    public static boolean saveBitmap(File path, Bitmap bitmap) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // Writes the file as JPEG at quality 85.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "save thumbnail fail", throwable);
            // Removes the partly written file so a failed write does not leave a corrupt cache
            // entry.
            path.delete();
            return false;
        } finally {
            // The bitmap is recycled on success and on failure alike, so callers must not use it
            // after this call.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 从本地文件加载 bitmap，并根据 exif 信息自动纠正方向
     * @param path 图片文件路径
     */
    public static Bitmap decodeRotatedBitmap(String path, BitmapFactory.Options opts) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        try {
            ExifInterface ei = new ExifInterface(path);
            // A file without an orientation tag counts as normal and is returned as decoded.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only pure 90, 180 and 270 degree rotations are corrected; mirrored orientations
            // return the bitmap unrotated.
            if (!isSupportedOrientation(orientation)) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(getRotateDegree(orientation));
            // Builds a new rotated bitmap with filtering; on any failure the unrotated bitmap is
            // returned instead.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "rotate bitmap fail", throwable);
        }
        return bitmap;
    }

    private static int getRotateDegree(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                return 90;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                return 180;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                return 270;
            }
            default:
                return 0;
        }
    }

    /**
     * Must accept exactly the cases that getRotateDegree maps to a non-zero angle.
     */
    private static boolean isSupportedOrientation(int orientation) {
        return orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_180 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270;
    }
}
