/*
 * Helpers for the SDK's local files and images: choosing cache folders, writing raw bytes to
 * randomly named files, caching downloads by URL hash, and shrinking, sampling or rotating
 * bitmaps. The verify and gesture folder paths live in static fields filled by initVerifyDir and
 * initGestureDir, which the write and download helpers call each time. Most failures surface as
 * null or an empty path instead of an exception.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具类
 *
 */
public class VerifyFileUtils {
    public static String TAG = "g";
    public static String verifyDir;
    public static String gestureDir;

    /**
     * Returns null until initVerifyDir has run at least once.
     */
    public static String getVerifyDir() {
        return verifyDir;
    }

    public static String initVerifyDir(Context context) {
        // Uses the external cache when storage is mounted and the app has one; otherwise uses the
        // internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && context.getExternalCacheDir() != null) {
            verifyDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "verify";
        } else {
            verifyDir = context.getFilesDir().getAbsolutePath() + File.separator + "verify";
        }
        return verifyDir;
    }

    public static String saveBytesToFile(byte[] data, Context context) {
        // A random number in [1, 10) times 10^7, truncated, gives an eight-digit name from
        // 10000000 to 99999999.
        String uuid = String.valueOf((int) (((Math.random() * 9.0d) + 1.0d) * 1.0E7d));
        String initVerifyDir = initVerifyDir(context);
        File file = new File(initVerifyDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(initVerifyDir, uuid);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            fileOutputStream.close();
            return targetFile.getPath();
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }
            // An I/O error returns null; any other throwable is rethrown after the stream is
            // closed.
            return null;
        } catch (Throwable t) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw t;
        }
    }
    
    public static String initGestureDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && context.getExternalCacheDir() != null) {
            gestureDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "gesture";
        } else {
            gestureDir = context.getFilesDir().getAbsolutePath() + File.separator + "gesture";
        }
        return gestureDir;
    }
    
    public static String md5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            StringBuilder sb = new StringBuilder("");
            byte[] bytes = instance.digest();
            for (int i = 0; i < bytes.length; i++) {
                int value = bytes[i];
                // Maps the signed byte to 0 to 255, so -1 becomes 255 and prints as ff.
                if (value < 0) {
                    value += 256;
                }
                // Pads each byte to two hex digits, so 10 becomes 0a and the result is always 32
                // characters.
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    
    public static String downloadToCache(String fileUrl, Context context) {
        // The same URL always maps to the same file name: its MD5 followed by the text from the
        // URL's last dot.
        String fileName = md5(fileUrl) + fileUrl.substring(fileUrl.lastIndexOf("."));
        String cachePath = VerifyFileUtils.initGestureDir(context);
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File cacheFile = new File(cachePath, fileName);
        // The suffix comes from the URL, so the canonical path must stay inside the gesture
        // folder; if it does not, nothing is written.
        if (!isInsideDir(file, cacheFile)) {
            return "";
        }
        if (cacheFile.exists()) {
            return cacheFile.getPath();
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Only HTTP 200 writes the file; any other status or any exception yields an empty
            // path.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                fileOutputStream = new FileOutputStream(cacheFile);
                byte buf[] = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                return cacheFile.getPath();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }
    
    private static boolean isInsideDir(File dir, File target) {
        try {
            String dirPath = dir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator stops a sibling such as /c/gesture2/x from passing as inside
            // /c/gesture.
            return targetPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Re-encodes as JPEG, lowering quality from 100 in steps of 10 until the size in whole KB is
     * at most maxSize or quality reaches 0. With integer division, maxSize 50 accepts anything
     * under 51 KB.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            baos.reset();//清空baos
            options -= 10;
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }
    
    
    public static Bitmap decodeSampledBitmap(String filedir, int reqWidth, int reqHeight) {

        Bitmap bitmap;
        //判断文件是否存在
        if (filedir == null) {
            return null;
        }
        File file = new File(filedir);
        if (!file.exists()) {
            return null;
        }

        try {
            // Two passes: the first reads only the width and height, which calculateInSampleSize
            // turns into a power-of-two step; the second decodes with that step in RGB_565, at two
            // bytes per pixel.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filedir, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            options.inPurgeable = true;
            options.inInputShareable = true;
            FileInputStream inputStream = new FileInputStream(filedir);

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Exception e) {
            RPLog.e(TAG, e);
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * 根据传入的宽高，计算图片的缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        // Images already within the requested size keep a step of 1.
        int inSampleSize = 1;
        //outHeight返回原始图片像素高度,outW返回原始图片像素宽度
        if (height > reqHeight || width > reqWidth) {//如果他们大于请求的
            // The step doubles while both halves, divided by the current step, exceed the request.
            // For 4000 by 3000 against 800 by 600, the halves are 2000 and 1500: step 1 and step 2
            // both pass, and step 4 fails on 375, so the step is 4 and the decoded 1000 by 750
            // image stays at least as large as requested.
            int halfH = height / 2;
            int halfW = width / 2;

            //计算图片的缩放倍率
            while (halfH / inSampleSize > reqHeight && halfW / inSampleSize > reqWidth) {
                inSampleSize <<= 1;
            }
        }
        return inSampleSize;
    }
    
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Zero degrees or a null bitmap returns the input unchanged.
        if (degrees == 0 || null == bitmap) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth(), bitmap.getHeight());
        try {
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // When a new bitmap is made, the original is recycled, so callers must use only the
            // returned one.
            if (bitmap != bmp) {
                bitmap.recycle();
                bitmap = bmp;
            }
        } catch (OutOfMemoryError ex) {
            //catch error
        }
        // On OutOfMemoryError the original, unrotated bitmap is returned.
        return bitmap;
    }
}
