package com.renvino.media.transcode;

import android.content.Context;

import com.renvino.media.codec.LLVOTranscoderInternal;
import com.renvino.media.constant.LLVOBusinessType;

/**
 * Used for media transcode
 * The class includes methods for converting media data between one type and another.
 * <p>
 *     MediaTranscoder transcodes media passed into the {@link #setInputPath(String)}
 *     and saves it to the path specified by {@link #setOutputPath(String)}.
 * </p>
 * <p>
 *     In order to monitor the progress of the transcoding, a {@link LLVOTranscoderListener} can be set by
 *     {@link #setLLVOTranscoderListener(LLVOTranscoderListener)}. And If you need to stop the transcoding, you
 *     must call {@link #stop()} manually.
 * </p>
 * <p>
 *     For Example:
 *     <pre class="prettyprint">
 *               LLVOMediaTranscoder transcoder = new LLVOMediaTranscoder(context);
 *               transcoder.setInputPath("video_before.mp4");
 *               transcoder.setOutputPath("video_after.mp4");
 *               transcoder.setLLVOTranscoderListener(listener);
 *               transcoder.start();
 *     </pre>
 */
public class LLVOMediaTranscoder {
    /**
     * Every setter, start and stop forward unchanged to this instance. The wrapper keeps no state
     * of its own.
     */
    public LLVOTranscoderInternal mTranscoder;
    /**
     * Each wrapper builds its own internal transcoder bound to the given context.
     */
    public LLVOMediaTranscoder(Context context) {
        mTranscoder = new LLVOTranscoderInternal(context);
    }

    /**
     * Set input path
     */
    public void setInputPath(String path) {
        mTranscoder.setInputPath(path);
    }

    /**
     * Set output path
     */
    public void setOutputPath(String outputPath) {
        mTranscoder.setOutputPath(outputPath);
    }

    /**
     * The value is passed on as the music path, whatever the parameter is called.
     */
    public void setMusicPath(String outputPath){
        mTranscoder.setMusicPath(outputPath);
    }

    /**
     * Start and end times are forwarded as given. No range or order check is made at this level.
     */
    public void setStartTime(long startTime){
        mTranscoder.setStartTime(startTime);
    }

    public void setEndTime(long endTime){
        mTranscoder.setEndTime(endTime);
    }

    /**
     * Set quality level
     */
    public void setQualityLevel(LLVOTranscoderSetting.QualityLevel qualityLevel) {
        mTranscoder.setQualityLevel(qualityLevel);
    }

    /**
     * Set output size level
     */
    public void setOutputSizeLevel(LLVOTranscoderSetting.OutputSizeLevel outputSizeLevel) {
        mTranscoder.setOutputSizeLevel(outputSizeLevel);
    }

    /**
     * Set output max bit rate
     */
    public void setOutputMaxBitrate(int maxBitRate) {
        mTranscoder.setOutputMaxBitrate(maxBitRate);
    }

    /**
     * Set output max frame rate
     */
    public void setOutputMaxFrameRate(int maxFrameRate) {
        mTranscoder.setOutputMaxFrameRate(maxFrameRate);
    }

    public void setBusinessType(LLVOBusinessType businessType) {
        mTranscoder.setBusinessType(businessType);
    }

    /**
     * Set transcoder listener
     */
    public void setLLVOTranscoderListener(LLVOTranscoderListener llvoTranscoderListener) {
        mTranscoder.setLLVOTranscoderListener(llvoTranscoderListener);
    }

    /**
     * The mode is an unchecked int handed straight through.
     */
    public void setEncodeMode(int encodeMode) {
        mTranscoder.setEncodeMode(encodeMode);
    }

    /**
     * Start transcode
     *
     * <p>
     *     If you don't call this, nothing will happen.
     * </p>
     *
     * @see #setInputPath(String)
     * @see #setOutputPath(String)
     * @see #stop()
     */
    public void start() {
        mTranscoder.start();
    }

    /**
     * Stop transcode
     *
     * <p>
     *     You must call this when you want to stop the transcoder.
     * </p>
     */
    public void stop() {
        mTranscoder.stop();
    }

    /**
     * Static, so it can be asked before any transcoder exists. It only delegates to the internal
     * class.
     */
    public static boolean needTranscode(LLVOTranscoderSetting.QualityLevel quality, String path) {
        return LLVOTranscoderInternal.needTranscode(quality, path);
    }
}
