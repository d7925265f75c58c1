/*
 * Handles transcoder callbacks for IM batch transcoding, where transcoders wait in the shared
 * MediaProcessor.transcodeQueue and run one at a time. When a job completes or fails, the head of
 * that queue is removed and the new head, if any, is started before the callback hears anything.
 * On success the output file is read back to get its size and a cover image, passed to
 * TranscodeCallback.onSuccess, and logged as a performance tracking event. A failure goes to the
 * callback's onError, and failures reported through onError also send an error tracking event.
 */
package com.briretec.video.app;

import com.briretec.client.track.UserTrack;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.MediaUtils;
import com.taobao.diandian.util.LogFacade;
import com.renvino.media.transcode.LLVOMediaTranscoder;
import com.renvino.media.transcode.LLVOTranscoderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * IM 批量转码回调
 */
final class ImTranscodeListener implements LLVOTranscoderListener {

    /**
     * May be null; the queue still advances, but nothing is reported to a caller or tracked.
     */
    final MediaProcessor.TranscodeCallback callback;
    final String outputPath;
    final MediaMetadata sourceInfo;
    /**
     * Reference time for encodeTime, which is System.currentTimeMillis() minus this value; a start
     * of 1000 and a completion at 4500 give 3500.
     */
    final long startTime;
    /**
     * Used only as preVideoUrl in the error tracking event.
     */
    final String sourceUrl;

    ImTranscodeListener(MediaProcessor.TranscodeCallback callback, String outputPath,
                        MediaMetadata sourceInfo, long startTime, String sourceUrl) {
        this.callback = callback;
        this.outputPath = outputPath;
        this.sourceInfo = sourceInfo;
        this.startTime = startTime;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void onCompleted(boolean b) {
        // The size check guards remove(). The head is dropped and peek() returns the new head,
        // which is started so the batch keeps moving.
        if (MediaProcessor.transcodeQueue != null && MediaProcessor.transcodeQueue.size() > 0) {
            MediaProcessor.transcodeQueue.remove();
            if (MediaProcessor.transcodeQueue.size() > 0) {
                LLVOMediaTranscoder next = MediaProcessor.transcodeQueue.peek();
                if (next != null) {
                    next.start();
                }
            }
        }
        // The null check comes after the queue step, so a missing callback never stalls the batch.
        if (callback == null) {
            return;
        }
        // b true means success; false is reported as error -1 and, unlike onError, sends no
        // tracking event.
        if (b) {
            // Re-reads the finished file, so the reported width, height, bitrate and frame rate
            // belong to the result and not to the request.
            MediaMetadata resultMeta = new MediaMetadata(outputPath);
            long width = resultMeta.getWidth();
            long height = resultMeta.getHeight();

            String coverPath;
            // The cover is the first frame saved as JPEG at quality 100. Without a frame, the path
            // of defult_cover.png in the app cache dir is used, and only that path is built here.
            if (resultMeta.getFirstFrame() != null) {
                coverPath = MediaUtils.saveJpeg(resultMeta.getFirstFrame(), 100);
            } else {
                File defaultCover = new File(MediaContext.getContext().getCacheDir(),
                        "defult_cover.png");
                LogFacade.warn(MediaProcessor.TAG, "IM|defult_cover : " + defaultCover.getAbsolutePath());
                coverPath = defaultCover.getAbsolutePath();
            }

            callback.onSuccess(outputPath, width, height, coverPath);

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("domain", "AHMEDIA");
            trackParams.put("bizDomain", "examplehealth_im");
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
            UserTrack.trackCustomEventDefault("PublisherModule", "examplehealth_im",
                    "PublisherEncodePerformance", null, trackParams);

            LogFacade.warn(MediaProcessor.TAG, "IM|Transcoder onCompleted outputPath = " + outputPath);
        } else {
            callback.onError(-1);
            LogFacade.warn(MediaProcessor.TAG, "IM|Transcoder onCompleted onError : -1");
        }
    }

    @Override
    public void onProgress(int i) {
        if (callback != null) {
            callback.onProgress(i);
            LogFacade.warn(MediaProcessor.TAG, "IM|Transcoder onProgress : " + i);
        }
    }

    @Override
    public void onError(int i) {
        // Same queue step as onCompleted, so an error also advances the batch to the next
        // transcoder.
        if (MediaProcessor.transcodeQueue != null && MediaProcessor.transcodeQueue.size() > 0) {
            MediaProcessor.transcodeQueue.remove();
            if (MediaProcessor.transcodeQueue.size() > 0) {
                LLVOMediaTranscoder next = MediaProcessor.transcodeQueue.peek();
                if (next != null) {
                    next.start();
                }
            }
        }
        // Unlike onCompleted(false), errors that arrive here produce a PublisherEncodeError
        // tracking event carrying the source URL and the code i, but only when a callback exists.
        if (callback != null) {
            callback.onError(i);
            LogFacade.warn(MediaProcessor.TAG, "IM|Transcoder onError : " + i);

            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("domain", "AHMEDIA");
            trackParams.put("bizDomain", "examplehealth_im");
            trackParams.put("action", "PublisherEncodeError");
            trackParams.put("preVideoUrl", sourceUrl);
            trackParams.put("errorCode", i + "");
            trackParams.put("errorMsg", "transcoder error：" + i);
            UserTrack.trackCustomEventDefault("PublisherModule", "examplehealth_im",
                    "PublisherEncodeError", null, trackParams);
        }
    }
}
