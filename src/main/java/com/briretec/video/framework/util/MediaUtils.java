/*
 * Inspects and processes media files. It reads a video's MIME type, asks the device decoders
 * whether a resolution is supported, saves and compresses bitmaps into the thumbnail cache path,
 * and applies EXIF rotation. checkVideoPlayable chains these checks: the file must exist, then
 * MediaMetadata gives its size, and only videos whose shorter side exceeds 1096 pixels go on to
 * the MIME and decoder check. compressPicture decodes a downsampled bitmap and rotates it by its
 * EXIF orientation. It then hands it to compressBitmapToFile, which lowers JPEG quality in steps
 * of 10 until the bytes fit.
 */
package com.briretec.video.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.widget.Toast;

import com.briretec.client.uitils.ExifRotator;
import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.taobao.diandian.util.LogFacade;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {
    private static final String TAG = "AHMediaUtils";

    /**
     * Returns the MIME of the first track that starts with video/, or null when none does; a
     * failing setDataSource is only printed and the track loop still runs.
     */
    public static String getVideoMimeType(String filepath) {
        String mime = null;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            mime = format.getString(MediaFormat.KEY_MIME);
            LogFacade.warn(TAG, "mime" + i + " :" + mime);
            // 视频是 video 音频是audio
            if (mime.startsWith("video/")) {
                return mime;
            }
        }
        return null;
    }


    /**
     * Gathers the video capabilities of each decoder (encoders are skipped) that lists this MIME,
     * compared case-insensitively, and returns true once any of them accepts width by height; a
     * null MIME or non-positive size returns false.
     */
    public static boolean isResolutionSupported(String mimeType, int width, int height) {

        if (mimeType == null || width <= 0 || height <= 0) {
            return false;
        }

        List<MediaCodecInfo.VideoCapabilities> retLst = new ArrayList<MediaCodecInfo.VideoCapabilities>();
        int codecsCount = MediaCodecList.getCodecCount();
        for (int k = 0; k < codecsCount; k++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(k);
            if (info.isEncoder()) {
                continue;
            }
            final String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(type);
                    retLst.add(cap.getVideoCapabilities());
                }
            }
        }

        for (int i = 0; i < retLst.size(); i++) {
            if (retLst.get(i).isSizeSupported(width, height)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 原始尺寸保存为JPEG图片
     * @return 文件路径
     */
    public static String saveJpeg(Bitmap bitmap, int quality) {
        // The generated path is returned even if createNewFile or compress fails, so callers
        // cannot tell from it whether the file holds an image.
        String path = null;

        try {
            path = FileNameUtils.generateImagePath(CachePaths.getThumbPath());
            File thumbImage = new File(path);

            if(!thumbImage.exists()) {
                thumbImage.createNewFile();
            }

            FileOutputStream thumbFos = new FileOutputStream(thumbImage);

            // The stream is flushed and closed only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, thumbFos)){
                thumbFos.flush();
                thumbFos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Same flow as saveJpeg but in PNG, a lossless format for which Bitmap.compress ignores
     * quality.
     */
    public static String savePng(Bitmap bitmap, int quality) {
        String path = null;

        try {
            path = FileNameUtils.generatePngPath(CachePaths.getThumbPath());
            File thumbImage = new File(path);

            if(!thumbImage.exists()) {
                thumbImage.createNewFile();
            }

            FileOutputStream thumbFos = new FileOutputStream(thumbImage);

            if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, thumbFos)){
                thumbFos.flush();
                thumbFos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 短边减去16像素的容差后是否超过给定上限
     */
    public static boolean isSizeTooLarge(int width, int height, int corners) {
        // e.g. 1920x1080 gives 1064, not above 1080, so false; 2560x1440 gives 1424, so true.
        int screenSize = Math.min(width, height) - 16;
        if (screenSize > corners) {
            return true;
        }
        return false;
    }

    /**
     * Writes a JPEG under the thumbnail cache path and returns its path, or returns srcPath
     * unchanged when the source cannot be decoded at all.
     */
    public static String compressPicture(String srcPath, int maxSize) {
        String thumbPath = FileNameUtils.generateImagePath(CachePaths.getThumbPath());
        LogFacade.warn(TAG, "compressPicture, source: " + srcPath + ", des\uff1a" + thumbPath);

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and decodeFile returns null, so bitmap
        // stays null unless a rotation replaces it below, which the check before compressing
        // relies on.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        int calcW = newOpts.outWidth;
        int calcH = newOpts.outHeight;
        // Integer division, so e.g. 3000x2000 gives 1 and takes the width branch like a portrait
        // image, while 4000x1000 gives 4.
        int widHeiRatio = calcW / calcH;
        int resizeScale = 1;

        // Ratio 1 or less downsamples by width over 2048, otherwise by height over 1080,
        // truncated; e.g. width 4096 gives 2 and width 3000 gives 1.
        if (widHeiRatio <= 1) {
            if (calcW > 2048) {
                resizeScale = calcW / 2048;
            }
        } else {
            if (calcH > 1080) {
                resizeScale = calcH / 1080;
            }
        }

        // BitmapFactory applies inSampleSize as a power of two, rounding other values down, so 3
        // decodes like 2.
        newOpts.inSampleSize = resizeScale;
        newOpts.inJustDecodeBounds = false;
        newOpts.inDither = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;

        //设置临时缓冲区
        newOpts.inTempStorage = new byte[1024 * 500];

        // Second pass decodes the downsampled pixels; the result is null when the file is not a
        // decodable image.
        Bitmap resizeBitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        int exifRotation = 0;
        try {
            // A read failure is only logged and rotation stays 0, so the unrotated bitmap is used.
            exifRotation = ExifRotator.getExifOrientation(srcPath);
        } catch (IOException e) {
            LogFacade.error(TAG, "\u8def\u5f84\u4e0d\u5b58\u5728\uff1apath = " + srcPath);
        }
        int rotation = exifRotation;

        if (rotation != 0 && resizeBitmap != null) {
            bitmap = ExifRotator.rotateBitmap(resizeBitmap, rotation);
        }

        // Prefers the rotated bitmap and falls back to the unrotated decode; with neither, the
        // source path is returned as the result.
        if (bitmap != null) {
            compressBitmapToFile(bitmap, maxSize, thumbPath);
        } else {
            if (resizeBitmap != null) {
                compressBitmapToFile(resizeBitmap, maxSize, thumbPath);
            } else {
                LogFacade.error(TAG, "\u56fe\u7247\u538b\u7f29\u5931\u8d25\uff1apath = " + srcPath);
                return srcPath;
            }
        }

        return thumbPath;
    }

    /**
     * Encodes the bitmap to JPEG in memory and writes the last attempt to dstPath.
     */
    public static void compressBitmapToFile(Bitmap bitmap, int maxSize, String dstPath) {
        // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        LogFacade.warn(TAG, "compressBmpToSize: " + baos.size() / 1024 + "kb");
        // Quality falls 100, 90, ... while the output exceeds maxSize bytes and stops at 0, so the
        // written file can still be larger than maxSize.
        while (baos.size() > maxSize && options > 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            options -= 10;
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            LogFacade.warn(TAG, "compressBmpToSize: " + baos.size() / 1024 + "kb");
        }
        // 保存到目标路径
        try {
            // A write failure is logged and swallowed, so callers get no signal that dstPath was
            // not written.
            FileOutputStream out = new FileOutputStream(dstPath);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(TAG, "compress error: " + e.getMessage());
        }
    }

    /**
     * Returns false for an empty path, a missing or non-regular file, or a large resolution no
     * decoder supports, the last two with a toast; any exception also gives false.
     */
    public static boolean checkVideoPlayable(String path) {
        try {
            if (StringUtils2.isEmpty(path)) {
                return  false;
            }

            File srcFile = new File(path);

            if(!srcFile.exists() || !srcFile.isFile()) {
                Toast.makeText(MediaContext.getContext(), "\u89c6\u9891\u6587\u4ef6\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (TextUtils.isEmpty(path)) {
                return false;
            }

            MediaMetadata videoMeta = new MediaMetadata(path);
            LogFacade.warn(TAG, "resolution:" + videoMeta.getWidth() + " X " + videoMeta.getHeight());

            // Videos whose shorter side is at most 1096 pixels pass without the decoder scan; only
            // larger ones pay for querying every codec.
            if (!isSizeTooLarge(videoMeta.getWidth(), videoMeta.getHeight(), 1080)) {
                return true;
            }

            String mimeType = MediaUtils.getVideoMimeType(srcFile.getAbsolutePath());
            LogFacade.warn(TAG, "mimeType : " + mimeType);
            if (!MediaUtils.isResolutionSupported(mimeType, videoMeta.getWidth(), videoMeta.getHeight())) {
                Toast toast = Toast.makeText(MediaContext.getContext(), "\u89c6\u9891\u5206\u8fa8\u7387\u8fc7\u5927\u4e0d\u652f\u6301\u64ad\u653e", Toast.LENGTH_SHORT);
                toast.setText("\u89c6\u9891\u5206\u8fa8\u7387\u8fc7\u5927\u4e0d\u652f\u6301\u64ad\u653e");
                toast.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; any other value, including flipped
     * orientations, and a read failure give 0.
     */
    public static int getExifRotation(String path) {
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            // We only recognize a subset of orientation tag values.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();
            return angle;
        }

        return angle;
    }

    /**
     * Rotates about the bitmap's center and recycles src, so callers must not use src after a
     * non-zero rotation; 0 degrees or a null src returns the input as is.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        // See if we need to rotate the image.
        if (degrees != 0 && src != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, (float) (src.getWidth() / 2), (float) (src.getHeight() / 2));
            // createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swaps
            // width and height.
            Bitmap rotatedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            src.recycle();
            return rotatedBitmap;
        } else {
            return src;
        }
    }
}
