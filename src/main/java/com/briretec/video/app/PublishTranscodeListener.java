/*
 * Handles transcoder callbacks for a single publish-side transcode whose state lives in static
 * fields of MediaProcessor. onCompleted reads MediaProcessor.transcoding to tell a finished job
 * from a stopped one and reports the outcome to the optional callback. On success it also sends a
 * performance tracking event. It then resets transcoding, transcoder, pendingPath and
 * pendingCallback. onError clears only transcoding, reports the code and, when a callback exists,
 * sends an error tracking event. Progress values go straight to the callback, and only changes in
 * the value are logged.
 */
package com.briretec.video.app;

import com.briretec.client.track.UserTrack;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.MediaUtils;
import com.taobao.diandian.util.LogFacade;
import com.renvino.media.transcode.LLVOTranscoderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布侧转码回调
 */
final class PublishTranscodeListener implements LLVOTranscoderListener {

    final String outputPath;
    /**
     * Optional and null-checked at every use. Unlike the IM listener, the success tracking event
     * is still sent when this is null.
     */
    final MediaProcessor.TranscodeCallback callback;
    final MediaMetadata sourceInfo;
    /**
     * encodeTime is System.currentTimeMillis() minus this value; a start of 2000 and a completion
     * at 9500 give 7500.
     */
    final long startTime;
    final String sourceUrl;
    /**
     * Last progress value written to the log, starting at 0, so a repeated value is not logged
     * twice.
     */
    private int lastProgress;

    PublishTranscodeListener(String outputPath, MediaProcessor.TranscodeCallback callback,
                             MediaMetadata sourceInfo, long startTime, String sourceUrl) {
        this.outputPath = outputPath;
        this.callback = callback;
        this.sourceInfo = sourceInfo;
        this.startTime = startTime;
        this.sourceUrl = sourceUrl;
        this.lastProgress = 0;
    }

    @Override
    public void onCompleted(boolean b) {
        // b false is reported as error -1. b true with MediaProcessor.transcoding already false
        // counts as stopped and is reported as error 1. Only b true with the flag still set leads
        // to onSuccess.
        LogFacade.warn(MediaProcessor.TAG, "onComplete|" + b);
        if (b) {
            if (MediaProcessor.transcoding) {
                // The output file is read back, so the reported width, height, bitrate and frame
                // rate are those of the result.
                MediaMetadata resultMeta = new MediaMetadata(outputPath);
                long width = resultMeta.getWidth();
                long height = resultMeta.getHeight();

                String coverPath;
                // The cover is the first frame saved as JPEG at quality 100. Without a frame, the
                // defult_cover.png path in the cache dir is reported, and only the path is built.
                if (resultMeta.getFirstFrame() != null) {
                    coverPath = MediaUtils.saveJpeg(resultMeta.getFirstFrame(), 100);
                } else {
                    File defaultCover = new File(MediaContext.getContext().getCacheDir(),
                            "defult_cover.png");
                    LogFacade.warn(MediaProcessor.TAG, "defult_cover : " + defaultCover.getAbsolutePath());
                    coverPath = defaultCover.getAbsolutePath();
                }

                if (callback != null) {
                    callback.onSuccess(outputPath, width, height, coverPath);
                }

                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("domain", "AHMEDIA");
                trackParams.put("bizDomain", "examplehealth_exampledoc_mix_online");
                trackParams.put("action", "PublisherEncodePerformance");
                trackParams.put("postVideoUrl", outputPath);
                trackParams.put("videoDuration", resultMeta.getRotation() + "");
                trackParams.put("videoPreResolution", sourceInfo.getWidth() + "x" + sourceInfo.getHeight());
                trackParams.put("videoPostResolution", resultMeta.getWidth() + "x" + resultMeta.getHeight());
                trackParams.put("videoPreBitrate", sourceInfo.getBitrate() + "");
                trackParams.put("videoPostBitrate", resultMeta.getBitrate() + "");
                trackParams.put("videoPreFps", sourceInfo.getFrameRate() + "");
                trackParams.put("videoPostFps", resultMeta.getFrameRate() + "");

                trackParams.put("encodeTime", String.valueOf(System.currentTimeMillis() - startTime));
                UserTrack.trackCustomEventDefault("PublisherModule", "examplehealth_exampledoc_mix_online",
                        "PublisherEncodePerformance", null, trackParams);

                LogFacade.warn(MediaProcessor.TAG, "Transcoder onCompleted outputPath = " + outputPath);
            } else {
                if (callback != null) {
                    callback.onError(1);
                }
                LogFacade.warn(MediaProcessor.TAG, "Transcoder onCompleted onStop : 1");
            }
        } else {
            if (callback != null) {
                callback.onError(-1);
            }
            LogFacade.warn(MediaProcessor.TAG, "Transcoder onCompleted onError : -1");
        }
        // This runs after every branch, so a finished, stopped or failed completion all leave
        // MediaProcessor with no active transcoder and no pending request.
        MediaProcessor.transcoding = false;
        MediaProcessor.transcoder = null;
        MediaProcessor.pendingPath = null;
        MediaProcessor.pendingCallback = null;
    }

    @Override
    public void onProgress(int i) {
        // This throttles only the log. For 10, 10, 11 it logs 10 and 11, while the callback still
        // gets all three values. A first value of 0 is not logged, because lastProgress starts at
        // 0.
        if (i != lastProgress) {
            LogFacade.warn(MediaProcessor.TAG, "video transcode onProgress|" + i);
            lastProgress = i;
        }
        if (callback != null) {
            callback.onProgress(i);
        }
    }

    @Override
    public void onError(int i) {
        // Only the flag is cleared here. If onCompleted(true) follows, it finds transcoding false,
        // reports error 1 and then resets the remaining fields.
        MediaProcessor.transcoding = false;

        LogFacade.error(MediaProcessor.TAG, "onError|" + i);
        // The error tracking event needs a callback, so errors without one are only logged.
        if (callback != null) {
            callback.onError(i);

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("domain", "AHMEDIA");
            trackParams.put("bizDomain", "examplehealth_exampledoc_mix_online");
            trackParams.put("action", "PublisherEncodeError");
            trackParams.put("preVideoUrl", sourceUrl);
            trackParams.put("errorCode", i + "");
            trackParams.put("errorMsg", "transcoder error：" + i);
            UserTrack.trackCustomEventDefault("PublisherModule", "examplehealth_exampledoc_mix_online",
                    "PublisherEncodeError", null, trackParams);
        }
    }
}
