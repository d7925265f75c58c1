/*
 * Static entry point for the media flows. The album and crop starters first initialize media
 * processing, then store caller callbacks in static fields exposed through getters; each new call
 * replaces the previous callback. For each video, the two transcode entry points either report the
 * source unchanged, leave it to a service, or transcode locally to 720p. startTranscodeQueued runs
 * one job at a time through a queue, while startTranscode starts at once and records its request
 * so a service disconnect can resubmit it. The shared state lives in unsynchronized static fields.
 */
package com.briretec.video.app;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.briretec.media.utils.MediaConfigManager;
import com.briretec.video.business.album.AHAlbumActivity;
import com.briretec.video.business.publish.AHCropImageActivity;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.component.llvo.service.LLVOServiceConnector;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.FileNameUtils;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.framework.util.file.CoverImageUtils;
import com.briretec.video.framework.util.file.FileCacheUtils;
import com.briretec.video.framework.util.common.FrameworkInit;
import com.renvino.media.transcode.LLVOMediaTranscoder;
import com.renvino.media.transcode.LLVOTranscoderSetting;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaProcessor {

    /**
     * Shared as the log tag by LlvoServiceListener and TranscodeRestarter.
     */
    static final String TAG = "com.briretec.video.b.b";

    private static MediaSession session;
    private static AlbumCallback albumCallback;
    private static BooleanCallback booleanCallback;
    private static ProgressCallback progressCallback;
    private static ImageListener imageListener;
    private static MediaListener mediaListener;

    private static boolean initialized;
    private static boolean paused;

    public static MediaSession getSession() {
        return session;
    }

    public static void setSession(MediaSession session) {
        MediaProcessor.session = session;
    }

    public interface MediaSession {
    }

    public interface BooleanCallback {
        void onResult(boolean selected);
    }

    public interface AlbumCallback {
        void onAlbumSelected(List<ALHMediaAlbum> result);
    }

    /**
     * Initializes first (framework, cache root, default cover, service binding) and then
     * overwrites both callbacks. filterType must not be null because getValue is called on it.
     */
    public static void startAlbum(Context context, int maxImageCount, int maxVideoDuration, AlbumCallback callback, boolean enableSelector, BooleanCallback booleanCallback, AlbumContentMode filterType) {
        initMediaProcess();
        MediaProcessor.albumCallback = callback;
        MediaProcessor.booleanCallback = booleanCallback;
        Intent intent = new Intent();
        intent.putExtra("maxImageCount", maxImageCount);
        intent.putExtra("maxVideoDuration", maxVideoDuration);
        intent.putExtra("enableSelector", enableSelector);
        intent.putExtra("contentMode", filterType.getValue());
        intent.setClass(context, AHAlbumActivity.class);
        context.startActivity(intent);
    }

    public static BooleanCallback getBooleanCallback() {
        return booleanCallback;
    }

    public static AlbumCallback getAlbumCallback() {
        return albumCallback;
    }

    public static void setAlbumCallback(AlbumCallback albumCallback) {
        MediaProcessor.albumCallback = albumCallback;
    }

    public interface ProgressCallback {
        void onTranscodeFinished(String videoFilePath, long videoWidth, long videoHeight);
    }

    /**
     * Replaces the stored progress callback and passes the image path and clip_type to the crop
     * screen as extras.
     */
    public static void startCropImage(Context context, String imgPath, int clip_type, ProgressCallback progressCallback) {
        MediaProcessor.progressCallback = progressCallback;
        LogFacade.warn("startCropImage", "imgPath:" + imgPath);
        initMediaProcess();
        Intent intent = new Intent();
        intent.putExtra("media_path", imgPath);
        intent.putExtra("clip_type", clip_type);
        intent.setClass(context, AHCropImageActivity.class);
        context.startActivity(intent);
    }

    public static ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public static void setProgressCallback(ProgressCallback progressCallback) {
        MediaProcessor.progressCallback = progressCallback;
    }

    public interface ImageListener {

    }

    public static ImageListener getImageListener() {
        return imageListener;
    }

    public static void setImageListener(ImageListener imageListener) {
        MediaProcessor.imageListener = imageListener;
    }

    public static MediaListener getMediaListener() {
        return mediaListener;
    }

    public static void setMediaListener(MediaListener mediaListener) {
        MediaProcessor.mediaListener = mediaListener;
    }

    public interface MediaListener {

    }

    /**
     * Called by the album and crop starters and after a service disconnect, and repeats every step
     * each time. It creates the default cover under the same "defult_cover.png" name that the
     * transcode methods later look up in the cache directory.
     */
    public static void initMediaProcess() {
        LogFacade.warn(TAG, "MediaProcess|initMediaProcess");
        Context context = MediaContext.getContext();
        FrameworkInit.init(context);
        if (context.getExternalCacheDir() != null) {
            FileCacheUtils.setCacheRoot(context.getExternalCacheDir().getAbsolutePath());
        }
        CoverImageUtils.createDefaultCover(context, "defult_cover.png");
        LLVOServiceConnector.getInstance().bindService(context, new LlvoServiceListener());
    }

    /**
     * Fields used by the direct transcode path: the current transcoder, a started flag, and the
     * last request kept for a restart.
     */
    static LLVOMediaTranscoder transcoder;
    static boolean transcoding;
    static String pendingPath;
    static TranscodeCallback pendingCallback;
    //并发的队列
    static ConcurrentLinkedQueue<LLVOMediaTranscoder> transcodeQueue = new ConcurrentLinkedQueue<>();

    /**
     * Decides by the smaller of width and height. For example, 3840x2160 gives 2160, and 2160-16 =
     * 2144 is at least 1080, so hardware support is checked. 1920x1080 gives 1064 and goes to the
     * configured size and bitrate limits.
     */
    public static void startTranscodeQueued(String videoFilePath, TranscodeCallback callback) {
        MediaMetadata metadata = new MediaMetadata(videoFilePath);
        int longEdge = Math.min(metadata.getWidth(), metadata.getHeight());
        boolean needTranscode = (longEdge - 16) >= 1080;
        if (needTranscode) {
            String mimeType = MediaUtils.getVideoMimeType(videoFilePath);
            LogFacade.info(TAG, "IM|mimeType : " + mimeType);
            // An unsupported high resolution skips local work: onSuccess fires at once, on the
            // caller's thread, with the original path and the default cover.
            if (!MediaUtils.isResolutionSupported(mimeType, metadata.getWidth(), metadata.getHeight())) {
                // 大于等于1080p且本机无法处理的分辨率，不在本地转码
                LogFacade.info(TAG, "IM|need service transcode:" + videoFilePath);
                if (callback != null) {
                    File cover = new File(MediaContext.getContext().getCacheDir(), "defult_cover.png");
                    LogFacade.warn(TAG, "IM|defult_cover : " + cover.getAbsolutePath());
                    callback.onSuccess(videoFilePath, metadata.getWidth(), metadata.getHeight(), cover.getAbsolutePath());
                }
                return;
            }
        } else {
            //相关配置
            if (!MediaUtils.isSizeTooLarge(metadata.getWidth(), metadata.getHeight(), MediaConfigManager.getInstance().getFromCache().getTranscodeLimitWH())
                    && metadata.getBitrate() <= MediaConfigManager.getInstance().getFromCache().getTranscodeLimitBitrate()) {
                LogFacade.warn(TAG, "IM|transcode limit|width or height:" + MediaConfigManager.getInstance().getFromCache().getTranscodeLimitWH() + "|bitrate:" + MediaConfigManager.getInstance().getFromCache().getTranscodeLimitBitrate());
                LogFacade.warn(TAG, "IM|resolution and bitrate not exceed limit, not transcode");
                if (callback != null) {
                    String coverPath = MediaUtils.saveJpeg(metadata.getFirstFrame(), 100);
                    callback.onSuccess(videoFilePath, metadata.getWidth(), metadata.getHeight(), coverPath);
                }
                return;
            }
        }

        // 其余情况在本地转码
        LLVOMediaTranscoder transcoder = new LLVOMediaTranscoder(MediaContext.getContext());
        // 设置输入视频的路径
        transcoder.setInputPath(videoFilePath);
        // 设置输出视频的路径
        String videoPath = FileNameUtils.generateVideoPath(CachePaths.getRecordPath());
        transcoder.setOutputPath(videoPath);

        // 输出分辨率取 720p
        transcoder.setOutputSizeLevel(LLVOTranscoderSetting.OutputSizeLevel.VIDEO_720P);
        //设置帧率
        transcoder.setOutputMaxFrameRate(24);
        //设置码率
        transcoder.setOutputMaxBitrate(2000);
        long startTime = System.currentTimeMillis();
        transcoder.setLLVOTranscoderListener(new ImTranscodeListener(callback, videoPath, metadata, startTime, videoFilePath));
        //放入队列
        if (transcodeQueue != null) {
            transcodeQueue.offer(transcoder);
        }
        //队列中只有当前任务时立即开始转码
        if (transcodeQueue.size() == 1) {
            LLVOMediaTranscoder head = transcodeQueue.peek();
            if (head != null) {
                head.start();
            }
        }
        //如果转码队列当前数量大于1 不开始转码，静默等待
    }

    /**
     * Applies the same three-way decision, but a local job starts at once regardless of other jobs
     * and replaces the static transcoder reference. It uses encode mode 1, 30 fps and bitrate
     * 2400.
     */
    public static void startTranscode(String videoFilePath, TranscodeCallback callback) {
        MediaMetadata metadata = new MediaMetadata(videoFilePath);
        LogFacade.warn(TAG, "startTranscodeV2|" + videoFilePath + "|" + JSON.toJSONString(metadata));
        int longEdge = Math.min(metadata.getWidth(), metadata.getHeight());
        boolean needTranscode = (longEdge - 16) >= 1080;
        if (needTranscode) {
            String mimeType = MediaUtils.getVideoMimeType(videoFilePath);
            LogFacade.info(TAG, "mimeType : " + mimeType);
            if (!MediaUtils.isResolutionSupported(mimeType, metadata.getWidth(), metadata.getHeight())) {
                // 大于等于1080p且本机无法处理的分辨率，不在本地转码
                LogFacade.info(TAG, "need service transcode:" + videoFilePath);
                if (callback != null) {
                    File cover = new File(MediaContext.getContext().getCacheDir(), "defult_cover.png");
                    LogFacade.warn(TAG, "defult_cover : " + cover.getAbsolutePath());
                    callback.onSuccess(videoFilePath, metadata.getWidth(), metadata.getHeight(), cover.getAbsolutePath());
                }
                return;
            }
        } else {
            //相关配置
            if (!MediaUtils.isSizeTooLarge(metadata.getWidth(), metadata.getHeight(), MediaConfigManager.getInstance().getFromCache().getTranscodeLimitWH())
                    && metadata.getBitrate() <= MediaConfigManager.getInstance().getFromCache().getTranscodeLimitBitrate()) {
                LogFacade.warn(TAG, "transcode limit|width or height:" + MediaConfigManager.getInstance().getFromCache().getTranscodeLimitWH() + "|bitrate:" + MediaConfigManager.getInstance().getFromCache().getTranscodeLimitBitrate());
                LogFacade.warn(TAG, "resolution and bitrate not exceed limit, not transcode");
                if (callback != null) {
                    String coverPath = MediaUtils.saveJpeg(metadata.getFirstFrame(), 100);
                    callback.onSuccess(videoFilePath, metadata.getWidth(), metadata.getHeight(), coverPath);
                }
                return;
            }
        }

        // 其余情况在本地转码
        pendingPath = videoFilePath;
        pendingCallback = callback;
        transcoder = new LLVOMediaTranscoder(MediaContext.getContext());

        transcoder.setEncodeMode(1);

        // 设置输入视频的路径
        transcoder.setInputPath(videoFilePath);

        // 设置输出视频的路径
        String videoPath = FileNameUtils.generateVideoPath(CachePaths.getRecordPath());
        transcoder.setOutputPath(videoPath);

        // 输出分辨率取 720p
        transcoder.setOutputSizeLevel(LLVOTranscoderSetting.OutputSizeLevel.VIDEO_720P);

        //设置帧率
        transcoder.setOutputMaxFrameRate(30);

        //设置码率
        transcoder.setOutputMaxBitrate(2400);


        long startTime = System.currentTimeMillis();

        transcoder.setLLVOTranscoderListener(new PublishTranscodeListener(videoPath, callback, metadata, startTime, videoFilePath));

        transcoder.start();
        LogFacade.warn(TAG, "start transcode|" + videoFilePath);
        transcoding = true;
    }

    /**
     * In the pass-through and service branches, onSuccess is called synchronously before the start
     * method returns. This class never calls onError or onProgress itself.
     */
    public interface TranscodeCallback {

        void onSuccess(String copyPath, long width, long height, String coverUrl);

        void onError(int resultCode);

        void onProgress(int progress);
    }

}
