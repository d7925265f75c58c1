/*
 * Decodes image files into Bitmaps scaled down to a pixel budget and turned upright according to
 * their EXIF orientation. decodeSampledBitmap first reads only the image bounds and picks a sample
 * size through calculateInSampleSize and computeSampleSize. It then decodes and passes the result
 * through rotateByExif and correctOrientation. Those call readExifInfo, and applyExif builds a
 * mirror-then-rotate matrix and draws a new bitmap. Failures are printed and give null or the
 * unchanged input instead of an exception.
 */
package com.uc.share.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {


    /**
     * Orientation taken from EXIF: a rotation of 0, 90, 180 or 270 degrees, and whether a
     * horizontal mirror is applied before that rotation.
     */
    public static class ExifInfo {

        public final int rotation;
        public final boolean mirrored;

        ExifInfo() {
            this.rotation = 0;
            this.mirrored = false;
        }

        ExifInfo(int rotation, boolean mirrored) {
            this.rotation = rotation;
            this.mirrored = mirrored;
        }
    }

    /**
     * 采样&旋转处理结合
     */
    public static Bitmap decodeSampledBitmap(String path, int shortSideLen, int expectSize) {

        Bitmap bitmap = null;
        try {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels;
            // computeSampleSize needs them before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // shortSideLen * expectSize serves as the maximum pixel count, and no minimum side is
            // given (-1), so only the pixel budget sets the sample. Example: a 4000x3000 image
            // with a budget of 1080*1000 gives ceil(sqrt(12000000/1080000)) = ceil(3.33) = 4,
            // already a power of two, so the decode is about 1000x750.
            options.inSampleSize = calculateInSampleSize(options, -1, shortSideLen * expectSize);
            // Must be reset, or the second decode would again return only bounds and no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);

            // The sampled bitmap is recycled whenever a rotated or mirrored copy replaces it.
            bitmap = rotateByExif(path, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * A missing tag counts as normal, and a tag value outside the eight cases or an IOException
     * also leaves 0 degrees and no mirror.
     */
    public static ExifInfo readExifInfo(String path) {
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    flip = false;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    flip = false;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    flip = false;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    flip = false;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    rotation = 0;
                    flip = true;
                    break;

                // A vertical flip is a horizontal mirror followed by a 180-degree turn, which
                // together swap top and bottom.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    flip = true;
                    break;

                // Transpose and transverse likewise pair the mirror with a quarter turn, relying
                // on applyExif mirroring before rotating.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 270;
                    flip = true;
                    break;

                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 90;
                    flip = true;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ExifInfo(rotation, flip);
    }

    /**
     * 实现旋转处理
     */
    public static Bitmap rotateByExif(String path, Bitmap bitmap) {

        return correctOrientation(path, bitmap, true);
    }


    /**
     * 根据EXIF（可交换图像格式) 修正图片的角度
     */
    public static Bitmap correctOrientation(String filePath, Bitmap source, boolean recycle) {

        // When the image is already upright, the source itself is returned and not recycled, so
        // callers cannot assume they got a new bitmap.
        ExifInfo exif = readExifInfo(filePath);

        return (exif.rotation != 0 || exif.mirrored) ? applyExif(source, exif, recycle) : source;
    }


    /**
     * 按照要求旋转或翻转图片
     */
    public static Bitmap applyExif(Bitmap bitmap, ExifInfo exifInfo, boolean recycle) {
        if (exifInfo == null || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling is posted before rotation, so the mirror happens first; for the 90 and 270 cases
        // the reverse order would give a different result.
        if (exifInfo.mirrored) {
            matrix.postScale(-1, 1);
        }
        if (exifInfo.rotation != 0) {
            matrix.postRotate(exifInfo.rotation);
        }

        // Transforms the whole source with filtering on; a 90 or 270-degree rotation swaps the
        // output's width and height.
        Bitmap result = createTransformedBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        /**
         * 是否回收
         */
        if (recycle) {
            // Recycling happens only after the copy is made, because the copy is drawn from the
            // source.
            bitmap.recycle();
        }
        return result;

    }

    /**
     * 创建变换后的Bitmap
     */
    public static Bitmap createTransformedBitmap(Bitmap src, int x, int y, int width, int height, Matrix m, boolean filter) {

        if (src == null) {
            return null;
        }
        // 宽或高不为正时返回null
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap dst = null;

        // Any Throwable here, such as running out of memory, is printed and gives null.
        try {
            dst = Bitmap.createBitmap(src, x, y, width, height, m, filter);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return dst;
    }


    /**
     * 计算采样率，不大于8时取2的幂，否则取8的倍数
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Examples of the rounding below: 3 becomes 4, 5 becomes 8, 8 stays 8, and 10 becomes
        // (10+7)/8*8 = 16.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 根据最小边长和最大像素数计算初始采样率
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings width*height within maxNumOfPixels.
        // upperBound is the largest factor that keeps both sides at least minSideLength, or 128
        // when no minimum is given. A -1 in either argument means that limit is unused.
        double imageWidth = options.outWidth;
        double imageHeight = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(imageWidth * imageHeight / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(imageWidth / minSideLength),
                        Math.floor(imageHeight / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are set and overlap, the minimum side limit wins by returning
        // upperBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

}
