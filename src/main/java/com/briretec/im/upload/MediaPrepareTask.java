/*
 * Prepares a local image, audio or video file for upload on a background thread and passes a
 * MediaPrepareResult back to a MediaPrepareCallback. processMedia branches on the option's content
 * type. Each branch copies or compresses the source into the media path derived from the option's
 * ossPath. On success it fills the result's paths and file type, plus a thumbnail and its
 * dimensions for images and videos, and a duration for videos. An error message left in the result
 * marks failure and also trims the cache. The option's ossPath must already be set, as
 * UploadManager.prepareMedia does before it starts this task.
 */
package com.briretec.im.upload;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.briretec.client.uitils.ExifRotator;
import com.briretec.client.uitils.ImageHelper;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.convert.FileUtils2;
import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.model.AHIMMediaOption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MediaPrepareTask extends AsyncTask<AHIMMediaOption, Void, MediaPrepareResult> {

    private MediaPrepareCallback callback;

    MediaPrepareTask(MediaPrepareCallback callback) {
        this.callback = callback;
    }

    @Override
    protected MediaPrepareResult doInBackground(AHIMMediaOption... params) {
        return processMedia(params);
    }

    /**
     * Only the first option is read; an unsupported content type yields the error "类型不支持" and no
     * file is touched.
     */
    protected MediaPrepareResult processMedia(AHIMMediaOption... params) {
        AHIMMediaOption msgOption = params[0];
        MediaPrepareResult result = new MediaPrepareResult();
        if (msgOption.contentType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue()) {
            processImage(msgOption, result);
        } else if (msgOption.contentType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
            copyAudio(msgOption, result);
        } else if (msgOption.contentType == DCIMMsgContentType.CONTENT_TYPE_VIDEO.getValue()) {
            processVideo(msgOption, result);
        } else {
            result.errorMessage = "类型不支持";
        }

        // 处理出错时清理缓存
        if (result.errorMessage != null) {
            // Passes half the configured cache limit in MB using integer division, e.g. a limit of
            // 201 becomes 100.
            AHIMMediaService.getInstance().clearCache(AHIMConfigManager.getInstance().getCacheSizeLimitMb() / 2);
        }
        return result;
    }

    @Override
    protected void onPostExecute(MediaPrepareResult result) {
        deliverResult(result);
    }

    /**
     * When reached through onPostExecute this runs on the main thread, so the callback is invoked
     * there; a null callback simply drops the result.
     */
    protected void deliverResult(MediaPrepareResult result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onPrepared(result);
        }
    }

    /**
     * Audio is copied byte for byte and then size-checked; localPath, ossPath and fileType are
     * filled only when neither step returned an error, and no thumbnail or conversation fields are
     * set.
     */
    private void copyAudio(AHIMMediaOption msgOption, MediaPrepareResult result) {
        String filePath = msgOption.localPath;
        String ossPath = msgOption.ossPath;
        String mediaPath = AHIMMediaService.getInstance().getMediaPath(ossPath);
        result.errorMessage = copyFile(filePath, mediaPath);
        if (TextUtils.isEmpty(result.errorMessage)) {
            result.errorMessage = checkFileSize(mediaPath);
        }
        if (result.errorMessage == null) {
            // 上传准备成功，更新消息信息
            result.localPath = mediaPath;
            result.ossPath = ossPath;
            // The file type is the text after the last dot of the source path, e.g.
            // "/sdcard/rec.amr" gives "amr"; a path with no dot yields the whole path, because
            // lastIndexOf returns -1 and the substring starts at 0.
            result.fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
        }
    }

    /**
     * Any exception is printed and swallowed, which leaves whatever errorMessage had been set
     * before it.
     */
    private void processImage(AHIMMediaOption msgOption, MediaPrepareResult result) {
        try {
            String filePath = msgOption.localPath;
            String ossPath = msgOption.ossPath;
            String mediaPath = AHIMMediaService.getInstance().getMediaPath(ossPath);
            // The EXIF orientation is read first because both the compressed copy and the
            // thumbnail below are rotated by it.
            result.rotation = ExifRotator.getExifOrientation(msgOption.localPath);
            // Compression needs both the per-message flag and the global switch; otherwise the
            // original bytes are copied unchanged.
            if (msgOption.isCompress && AHIMConfigManager.getInstance().isCompressEnabled()) {
                boolean success = AHIMMediaService.getInstance().compressImage(filePath, mediaPath, result.rotation);
                if (!success) {
                    result.errorMessage = "图片发送失败,请更换图片";
                }
            } else {
                result.errorMessage = copyFile(filePath, mediaPath); // no compress need
            }

            // The size check runs on the prepared copy, so a compressed image is judged by its
            // compressed size.
            if (TextUtils.isEmpty(result.errorMessage)) {
                result.errorMessage = checkFileSize(mediaPath);
            }

            if (TextUtils.isEmpty(result.errorMessage)) {
                // A thumbnail failure does not fail preparation: thumbPath just stays null and the
                // paths below are still filled.
                result.thumbPath = compressImage(result, filePath, ossPath);
                // 上传准备成功，更新消息信息
                result.localPath = mediaPath;
                result.ossPath = ossPath;
                result.fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
                result.conversationId = msgOption.conversationId;
                result.platform = msgOption.platform;
                result.conversationType = msgOption.conversationType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video is copied without a size check, and the cover key that prepareMedia stored in
     * thumbOssPath becomes coverMediaId.
     */
    private void processVideo(AHIMMediaOption msgOption, MediaPrepareResult result) {
        try {
            String filePath = msgOption.localPath;
            String ossPath = msgOption.ossPath;
            String thumbOssPath = msgOption.thumbOssPath;
            String mediaPath = AHIMMediaService.getInstance().getMediaPath(ossPath);
            result.errorMessage = copyFile(filePath, mediaPath);
            if (TextUtils.isEmpty(result.errorMessage)) {
                // The thumbnail is taken from the source file, not the copy, and also sets the
                // result's width and height.
                result.thumbPath = extractVideoThumbnail(result, filePath, ossPath);
                // 上传准备成功，更新消息信息
                result.localPath = mediaPath;
                result.ossPath = ossPath;
                result.coverMediaId = thumbOssPath;
                result.fileType = filePath.substring(filePath.lastIndexOf(".") + 1);

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(filePath);
                String duration = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                // METADATA_KEY_DURATION is in milliseconds, so dividing by 1000 gives whole
                // seconds, e.g. 12,345 ms becomes 12; a missing duration makes parseLong throw,
                // leaving duration and fileSize unset while the paths above stay filled.
                result.duration = Long.parseLong(duration) / 1000;
                result.fileSize = FileUtils2.getFileSize(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测文件大小，如果文件超过15M返回错误，并删除文件
     */
    private static String checkFileSize(String filePath) {
        // Returns null only for an existing regular file of at most 15728640 bytes (15 × 1024 ×
        // 1024); a file of exactly that size passes.
        File sdFile = new File(filePath);
        if (sdFile.exists() && !sdFile.isDirectory()) {
            if (sdFile.length() > 15728640) {
                // 超过15M的删除
                sdFile.delete();
                return "发送失败：文件太大了";
            }
            return null;
        }
        // A missing path or a directory both give "文件不存在".
        return "发送失败：文件不存在";
    }

    /**
     * 压缩图片生成缩略图
     */
    private String compressImage(MediaPrepareResult result, String filePath, String ossPath) {
        // Writes a JPEG thumbnail at quality 80 to the thumb path for ossPath and returns that
        // path only if the file exists afterwards; every failure returns null.
        String thumbnailPath = null;
        try {
            thumbnailPath = AHIMMediaService.getInstance().getThumbPath(ossPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            Bitmap bitmap = ImageHelper.decodeSampledBitmap(filePath, 400 * 400);

            // Rotation is applied before the size is read, so the recorded width and height are
            // those of the rotated bitmap.
            int rotation = result.rotation;
            if (rotation > 0) {
                bitmap = ExifRotator.rotateBitmap(bitmap, rotation);
            }
            result.width = bitmap.getWidth();
            result.height = bitmap.getHeight();

            if (bitmap != null) {
                FileOutputStream stream = new FileOutputStream(thumbnailPath);
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                if (!success) {
                    stream.close();
                    return null;
                }
                stream.flush();
                stream.close();
                // 回收bitmap
                bitmap.recycle();
            }
        } catch (Exception e) {
            // Any decode, rotate or write failure returns null without printing.
            return null;
        }

        try {
            File file = new File(thumbnailPath);
            if (file.exists()) {
                return thumbnailPath;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取视频的第一帧并压缩
     */
    private String extractVideoThumbnail(MediaPrepareResult result, String filePath, String videoOssPath) {
        String videoThumbnailPath = null;
        try {
            videoThumbnailPath = AHIMMediaService.getInstance().getThumbPath(videoOssPath);
            // Swaps the thumb path's extension for .jpg to match the JPEG written below, e.g.
            // "t/v_1.mp4" becomes "t/v_1.jpg"; a path without a dot makes substring throw, and the
            // method returns null.
            videoThumbnailPath = videoThumbnailPath.substring(0, videoThumbnailPath.lastIndexOf(".")) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            Bitmap bitmap = mmr.getFrameAtTime();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = 400;
            Bitmap resizeBitmap = null;

            // Scales so that the longer side becomes 400 px and the aspect ratio is kept, e.g. a
            // 1920×1080 frame gives a scale of 400/1920 ≈ 0.208 and a 400×225 thumbnail; smaller
            // frames are scaled up the same way.
            float scale = scaleWidth / (width > height ? width : height);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            result.width = resizeBitmap.getWidth();
            result.height = resizeBitmap.getHeight();

            if (resizeBitmap != null) {
                FileOutputStream stream = new FileOutputStream(videoThumbnailPath);
                boolean success = resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                if (!success) {
                    stream.close();
                    return null;
                }
                stream.flush();
                stream.close();
                bitmap.recycle();
                resizeBitmap.recycle();
            }
        } catch (Exception e) {
            return null;
        }

        try {
            File file = new File(videoThumbnailPath);
            if (file.exists()) {
                return videoThumbnailPath;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 复制源文件到目标
     *
     * @param srcPath 源文件路径
     * @param destPath 目标文件路径
     * @return 返回空，表示复制成功；返回错误信息，表示复制失败
     */
    private String copyFile(String srcPath, String destPath) {
        // Deletes any existing destination and then streams the source into it in 1 KB chunks, so
        // the result is a fresh copy; any exception's message is returned, and the finally block
        // closes both streams even when the copy stops midway.
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File srcFile = new File(srcPath);
            File destFile = new File(destPath);

            File parentFile = destFile.getParentFile();
            if (!parentFile.exists()) {
                destFile.mkdirs();
            }

            // 存在就删除
            if (destFile.exists()) {
                destFile.delete();
            }

            byte[] buffer = new byte[1024];
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
