package com.briretec.video.framework.component.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.video.framework.component.media.complex.ALHTranscoder;
import com.briretec.video.framework.component.media.complex.MediaClip;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.file.CoverImageUtils;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

/**
 * Merge and transcoding media
 */
public class VideoProcessor {

    // Android Context
    private Context             context;
    // Input video path
    private String              inputPath;
    // Transcoded video output path
    String                      outputPath;
    // Temporary video file path
    String                      tempPath;

    /**
     * Any value other than 1.0 forces transcoding with effects.
     */
    private float               speed  = 1.0f;
    // Volume
    private float               volume = 1.0f;

    // Merged audio
    private MediaClip           clip;
    // Output video bit rate
    private int                 bitrate    = 4000;
    // Output video width
    private int                 width      = 360;
    // Output video height
    private int                 height     = 640;
    // Crop width
    private int                 cropWidth;
    // Crop height
    private int                 cropHeight;
    // Video rotation degree
    private int                 rotation;
    // Turn PPT to video
    private boolean             reverse    = false;
    private Bitmap              coverBitmap;
    private String              effectName;
    private boolean             keepOriginal = false;
    private String              overlayPath;
    private boolean             disableAudio = false;
    /**
     * Empty by default; a non-empty value makes process() always transcode with effects, even
     * without an input path.
     */
    private String              compositionProtocol = "";
    // Cut end time
    private long                endTime    = Long.MAX_VALUE;
    // Cut start time
    private long                startTime  = 0;
    private Bitmap              watermark;
    private String              subtitle = "";
    private boolean             keepAudio;
    // Progress callback
    ProcessCallback             callback;
    private ALHTranscoder       transcoder;
    private int                 quality;

    /**
     * Init
     */
    public VideoProcessor(Context context) {
        this.context = context;
    }

    /**
     * @param enable Transfer PPT to video
     */
    public void setReverse(boolean enable) {
        this.reverse = enable;
    }

    public void setEffectName(String protocol) {
        this.effectName = protocol;
    }

    public void setKeepOriginal(boolean keep) {
        this.keepOriginal = keep;
    }

    public void setDisableAudio(boolean disable) {
        this.disableAudio = disable;
    }

    public void setKeepAudio(boolean keep) {
        this.keepAudio = keep;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }

    /**
     * @param musicPath Merge music file path
     * @param startTime Start time
     * @param endTime   End time
     * @param duration  Music total duration
     */
    public void setClip(String musicPath, long startTime, long endTime, long duration) {
        // A null path keeps the previous clip. The current volume is copied in, and later
        // setVolume calls update it too, so call order does not matter.
        if (musicPath != null) {
            clip = new MediaClip(musicPath, startTime, endTime, duration, volume);
        }
    }

    /**
     * @param speed Video speed change, 1 is normal
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * @param volume Volume change 1 is normal 0 mute
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (clip != null) {
            clip.scale = volume;
        }
    }

    /**
     * @param bitrate Video Bitrate, default: 4000
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Set the output width and height of the video
     * @param width  width
     * @param height height
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Set the width and height of Video Crop area
     */
    public void setCrop(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    /**
     * @param rotation Video: rotation angle degree
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * @param path The input video path
     */
    public void setInputPath(String path) {
        this.inputPath = path;
    }

    /**
     * @param path The output video path
     */
    public void setOutputPath(String path) {
        this.outputPath = path;
        // The transcoder writes to this temporary file first; e.g. out.mp4 gives out.mp4.tmp. Must
        // be called before process().
        this.tempPath   = path + ".tmp";
    }

    /**
     * @param startTime Transcoded video start time
     * @param endTime   Transcoded video end time
     */
    public void setTimeRange(long startTime, long endTime) {
        // Negative values keep the previous bound; an end of Long.MAX_VALUE means no end was
        // given.
        if (startTime >= 0) {
            this.startTime = startTime;
        }
        if (endTime >= 0) {
            this.endTime = endTime;
        }
    }

    public void setCallback(ProcessCallback callback) {
        this.callback = callback;
    }

    /**
     * Execute transcoding
     */
    public void process() {
        // With neither an effect protocol nor an input file there is nothing to do, and no
        // callback fires.
        if (TextUtils.isEmpty(compositionProtocol) && TextUtils.isEmpty(inputPath)) {
            return;
        }

        // Transcoding with effects
        if (!TextUtils.isEmpty(compositionProtocol)) {
            LogFacade.warn("LLVO", "mCompositionProtocol" + compositionProtocol);
            transcodeWithEffects();
            return;
        }

        // Nothing to apply: only cut or copy
        if (this.coverBitmap == null || coverBitmap.isRecycled()) {
            if (this.watermark == null && clip == null && speed == 1.0f
                && TextUtils.isEmpty(effectName)
                && rotation == 0) {
                // A trimmed range still needs a transcode; an untouched one is a plain file copy,
                // reported synchronously before process() returns.
                if (startTime > 0 || endTime != Long.MAX_VALUE) {
                    transcodeSimple();
                } else {
                    replaceFile(inputPath, outputPath);
                    if (callback != null) {
                        callback.onFinished(outputPath);
                    }
                }
                return;
            }
        }

        // Transcoding with effects
        transcodeWithEffects();

    }

    /**
     * Transcoding with effects
     */
    private void transcodeWithEffects() {
        // Transcodes inputPath into tempPath with every configured option; TranscodeListener later
        // copies the result to outputPath.
        ALHTranscoder.TranscoderBuilder transcoderBuilder = new ALHTranscoder.TranscoderBuilder(context);
        transcoderBuilder.setInputPath(inputPath);
        transcoderBuilder.setOutputPath(tempPath);
        transcoderBuilder.setRotate(rotation);
        transcoderBuilder.setLookupPath(overlayPath);
        transcoderBuilder.setStartCutTime(startTime);
        // Must run before setEndCutTime so an unset end is replaced by a value read from the input
        // file.
        resolveEndTime();
        transcoderBuilder.setEndCutTime(endTime);
        transcoderBuilder.setOutputSize(width, height);
        // Without a clip no music options are set.
        if (clip != null) {
            transcoderBuilder.setMusicPath(clip.path);
            transcoderBuilder.setMusicVolume(clip.scale + "");
            transcoderBuilder.setMusicMaxTime(clip.duration);
        }
        transcoderBuilder.setOutputBitrate(bitrate);
        transcoderBuilder.setLookupBitmap(coverBitmap);
        transcoderBuilder.setAudioVolume(speed + "");
        transcoderBuilder.setPpt2Video(reverse);
        transcoderBuilder.setTextProtocol(effectName);
        transcoderBuilder.setTranscoderType(ALHTranscoder.TranscoderType.SOFTWARE);
        transcoderBuilder.setThreadCount(quality);
        transcoderBuilder.setSuffix(compositionProtocol);
        transcoderBuilder.setPrefix(subtitle);
        transcoderBuilder.setEnabled(disableAudio);
        transcoder = transcoderBuilder.build();
        Log.e("LLVO","mVideoTrans" + transcoder);
        transcoder.setListener(transcodeListener);
        transcoder.start();
        // When both subtitle and compositionProtocol are set, onFinished is reported as soon as
        // the transcoder starts; TranscodeListener reports it again on completion.
        if (!TextUtils.isEmpty(subtitle) &&!TextUtils.isEmpty(compositionProtocol) && callback != null) {
            callback.onFinished(outputPath);
        }
    }

    /**
     * Transcoding without effects
     */
    private void transcodeSimple() {
        // Used only for a trim with nothing else to apply; it sets no music, cover bitmap or text
        // protocol.
        ALHTranscoder.TranscoderBuilder transcoderBuilder = new ALHTranscoder.TranscoderBuilder(context);
        transcoderBuilder.setInputPath(inputPath);
        transcoderBuilder.setOutputPath(tempPath);
        transcoderBuilder.setOutputBitrate(bitrate);
        transcoderBuilder.setStartCutTime(startTime);
        transcoderBuilder.setLookupPath(overlayPath);
        resolveEndTime();
        transcoderBuilder.setEndCutTime(endTime);
        transcoderBuilder.setPpt2Video(reverse);
        transcoderBuilder.setAudioVolume(speed + "");
        transcoderBuilder.setRotate(rotation);
        transcoderBuilder.setOutputSize(width, height);
        transcoderBuilder.setTranscoderType(ALHTranscoder.TranscoderType.SOFTWARE);
        transcoderBuilder.setThreadCount(quality);
        transcoderBuilder.setSuffix(compositionProtocol);
        transcoderBuilder.setPrefix(subtitle);
        transcoderBuilder.setEnabled(disableAudio);
        transcoder = transcoderBuilder.build();
        transcoder.setListener(transcodeListener);
        transcoder.start();
        if (!TextUtils.isEmpty(subtitle) &&!TextUtils.isEmpty(compositionProtocol) && callback != null) {
            callback.onFinished(outputPath);
        }
    }

    // Reads the end time from the input file when none was set
    private void resolveEndTime() {
        // Runs only when no end was given; if reading the metadata throws, endTime stays
        // Long.MAX_VALUE.
        if (endTime == Long.MAX_VALUE) {
            try {
                MediaMetadata metadata = new MediaMetadata(inputPath);
                endTime = metadata.getDurationMs() * 1000;
            } catch (Exception e) {
            }
        }
    }

    /**
     * The listener of transcoding file
     */
    private ALHTranscoder.ProgressListener transcodeListener = new TranscodeListener(this);
    /**
     * Replace the output file with a copy of the input file
     */
    void replaceFile(String inputPath, String outputPath) {
        // The two paths must differ: the output is deleted before copying, which would remove the
        // input too.
        File inputFile = new File(inputPath);
        File outputFile = new File(outputPath);
        outputFile.delete();
        CoverImageUtils.copyFile(inputFile, outputFile);
    }

    /**
     * onFinished always receives outputPath, never the temporary path.
     */
    public interface ProcessCallback {
        void onProgress(int progress);

        void onFinished(String path);
    }
}
