/*
 * Re-encodes album images as JPEG copies in an app cache directory. compressAlbum reads the EXIF
 * orientation and derives the output path. compressImage then computes a target size from the
 * media's recorded dimensions, decodes a subsampled bitmap, stretches it to that size, rotates it
 * if needed and writes it at quality 50. Failures come back as null or false rather than
 * exceptions, so callers only see a boolean.
 */
package com.briretec.imuikit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.briretec.client.uitils.ExifRotator;
import com.briretec.client.uitils.ImageHelper;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class ImageCompressor {

    public static final String TAG = "i";

    /**
     * Built lazily by getCacheFilePath and kept for the process, so later calls reuse it even if
     * the storage state changes.
     */
    private static String cacheDirectory;

    private static int jpegQuality = 50;

    /**
     * Works from media.width and media.height, not from the decoded file. If both sides exceed
     * 1280, the shorter side becomes 1280: 3000x2000 gives 1920x1280. If only one side exceeds
     * 1280 and the ratio is between 0.5 and 2, the longer side becomes 1280: 1000x2000 gives
     * 640x1280. Otherwise the size is kept, for example 1000x3000 or 800x600. Results are
     * truncated to int.
     */
    private static Pair<Integer,Integer> calculateTargetSize(ALHMediaAlbum media) {
        double postWidth = media.width;
        double postHeight = media.height;
        double ratio = postWidth / postHeight;
        if (postWidth <= 1280 || postHeight <= 1280) {
            if (postWidth > 1280 || postHeight > 1280) {
                if (ratio <= 2 && ratio >= 0.5) {
                    if (postWidth > postHeight) {
                        postWidth = 1280;
                        postHeight = postWidth / ratio;
                    } else {
                        postHeight = 1280;
                        postWidth = postHeight * ratio;
                    }
                }
            }
        } else if (postWidth < postHeight) {
            postWidth = 1280;
            postHeight = postWidth / ratio;
        } else {
            postHeight = 1280;
            postWidth = postHeight * ratio;

        }
        return new Pair((int)postWidth,(int)postHeight);
    }

    public static boolean compressAlbum(ALHMediaAlbum media) {
        // Stays 0 when reading EXIF fails, which makes compressImage skip rotation.
        int orientation = 0;
        try {
            orientation = ExifRotator.getExifOrientation(media.imagePath);
        } catch (Exception ex) {
            LogFacade.error(TAG, "CompressImage Error!" + ex.getMessage());
        }
        return compressImage(media, media.imagePath, getCacheFilePath(media.imagePath), orientation);
    }

    /**
     * p is handed to rotateBitmap, and values of 0 or below mean no rotation. Returns true only
     * after the JPEG has been written, flushed and closed.
     */
    public static boolean compressImage(ALHMediaAlbum media,String inPath, String outPath, int p) {
        Bitmap bitmap = null;
        try {
            File outFile = new File(outPath);
            if (!outFile.getParentFile().exists()) {
                // 连同父目录一起创建，同名目录随后被删除
                outFile.mkdirs();
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            File inputFile = new File(inPath);
            Pair<Integer,Integer> s = calculateTargetSize(media);
            // Decodes with subsampling governed by the maxSize argument, then stretches the result
            // to the exact target size.
            bitmap = decodeScaledBitmap(inPath, s.first, s.second, 5953600);
            if (bitmap == null) {
                return false;
            }

            if (p > 0) {
                // rotateBitmap may return the same bitmap. The original is recycled only when a
                // different one came back, so the bitmap still in use is never freed here.
                Bitmap tmpBm = ExifRotator.rotateBitmap(bitmap, p);
                if (bitmap != tmpBm && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = tmpBm;
            }

            if (bitmap == null) {
                return false;
            }

            FileOutputStream stream = new FileOutputStream(outPath);
            boolean saveResult = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, stream);
            // On a failed encode the stream is closed and false is returned; the finally block
            // then recycles the bitmap.
            if (!saveResult) {
                stream.close();
                return false;
            }
            stream.flush();
            stream.close();

            bitmap.recycle();

            // debug
            LogFacade.warn(TAG, "compressImage before:" + formatFileSize(inputFile.length()) + " after:" + formatFileSize(outFile.length()));
        } catch (Exception exception) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return false;
        } catch (OutOfMemoryError e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return false;
        } finally {
            // Single cleanup point for bitmaps left alive by early returns or the catch blocks.
            // The isRecycled check avoids a second recycle after the success path.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return true;
    }


    /**
     * Decodes in two passes. The first reads only the bounds, so ImageHelper.calculateInSampleSize
     * can pick a sample size from them and maxSize. The second does the real subsampled decode,
     * which scaleBitmap then stretches to width x height. Returns null for a null or missing path,
     * or when decoding throws or runs out of memory.
     */
    public static final Bitmap decodeScaledBitmap(String file, Integer width, Integer height, int maxSize) {
        if (file == null) return null;
        File input = new File(file);
        if (!input.exists()) return null;

        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, localOptions);
        localOptions.inSampleSize = ImageHelper.calculateInSampleSize(localOptions, -1, maxSize);
        localOptions.inJustDecodeBounds = false;

        try {
            Bitmap bm = BitmapFactory.decodeFile(file, localOptions);
            return scaleBitmap(bm, width, height);
        } catch (OutOfMemoryError exception) {
            System.gc();
            LogFacade.error(TAG, "OutOfMemoryError");
        } catch (Exception exception) {
            LogFacade.error(TAG, "Create bitmap Exception: " + exception.getMessage());
        }

        return null;
    }

    /**
     * Scales each axis separately, so the result is exactly targetWidth x targetHeight and the
     * aspect ratio changes whenever the target's differs. For example, 640x480 to 1280x960 uses
     * 2.0 on both axes. src is recycled afterwards, so callers must not use it again.
     */
    public static Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        if (src == null) return null;
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix matrix = new Matrix();

        float scaleWidht = ((float) targetWidth / w);
        float scaleHeight = ((float) targetHeight / h);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap resized = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        if (src != null && !src.isRecycled()) {
            src.recycle();
        }
        return resized;
    }

    /**
     * Picks the largest unit whose threshold the size reaches and formats with one decimal: 1536
     * gives "1.5KB", 512 gives "512.0B" and 0 gives "0B".
     */
    private static String formatFileSize(long sizeInBytes) {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.0");
        if (sizeInBytes == 0) {
            return "0B";
        }
        if (sizeInBytes < 1024) {
            return mDecimalFormat.format((double) sizeInBytes) + "B";
        }
        if (sizeInBytes < 1048576) {
            return mDecimalFormat.format((double) sizeInBytes / 1024) + "KB";
        }

        return mDecimalFormat.format((double) sizeInBytes / 1048576) + "MB";
    }

    /**
     * Falls back to the internal cache when external storage is both unmounted and removable, or
     * when there is no external cache directory. The input path is appended as is, so "/a/b.jpg"
     * maps to "<cache>/dc_im_media/a/b.jpg".
     */
    public static String getCacheFilePath(String path) {
        if (TextUtils.isEmpty(cacheDirectory)) {
            if (!"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()
                    || GlobalConfig.getApplication().getExternalCacheDir()== null) {
                cacheDirectory = GlobalConfig.getApplication().getCacheDir().getPath()+"/"+"dc_im_media";
            } else {
                cacheDirectory = GlobalConfig.getApplication().getExternalCacheDir().getPath()+"/"+"dc_im_media";
            }
        }
        return cacheDirectory + path;
    }

}
