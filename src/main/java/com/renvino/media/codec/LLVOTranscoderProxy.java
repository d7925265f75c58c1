/*
 * Builds and drives a native transcoder for one job. The setters only store input, output and
 * music paths, volumes, trim times and size fields. init loads the native libraries and passes the
 * stored values to a new NativeTranscoder, then keeps the handle it returns. start, stop,
 * addFilter and release send that handle back to the native side, but only while mInitState is
 * true. Setters must therefore run before init.
 */
package com.renvino.media.codec;

import com.renvino.media.SoLoader;
import com.renvino.media.codec.configure.LLVOMediaConfig;

public class LLVOTranscoderProxy {

    private String mInputPath;
    private String mOutputPath;

    private String mMusicPath;
    private String mAudioVolume;
    private String mMusicVolume;

    private int mInputWidth;
    private int mInputHeight;
    private int mOutputWidth;
    private int mOutputHeight;
    private long mStartTime;
    private long mEndTime;

    private int mVideoOutputBitrate;

    private NativeTranscoder mTranscoder;
    private LLVOMediaConfig mMediaConfig;
    /**
     * Set only after the native handle is stored and cleared by release. It is volatile so other
     * threads see the change, and it gates every forwarding call.
     */
    private volatile boolean mInitState;

    /**
     * Paths start empty and both volumes start as the string "1.0", because init passes volumes to
     * the native side as strings.
     */
    public LLVOTranscoderProxy() {
        mInputPath = "";
        mOutputPath = "";
        mMusicPath = "";
        mAudioVolume = "1.0";
        mMusicVolume = "1.0";
    }

    public void setInputWidth(int width) {
        mInputWidth = width;
    }

    public void setInputHeight(int height) {
        mInputHeight = height;
    }

    public void setOutputWidth(int width) {
        mOutputWidth = width;
    }

    public void setOutputHeight(int height) {
        mOutputHeight = height;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setInputPath(String inputPath) {
        mInputPath = inputPath;
    }

    public void setOutputPath(String path) {
        mOutputPath = path;
    }

    public void setMusicPath(String musicPath) {
        mMusicPath = musicPath;
    }

    public void setMusicVolume(String volume) {
        mMusicVolume = volume;
    }

    public void setAudioVolume(String volume) {
        mAudioVolume = volume;
    }

    public void setVideoOutputBitrate(int bitrate) {
        mVideoOutputBitrate = bitrate;
    }

    /**
     * Field values are read once, here, so setter calls made after init never reach the native
     * instance. If SoLoader.isValid() is false, nothing is created and the flag stays false, so
     * start, stop, addFilter and release do nothing. A null config is swapped for a default
     * LLVOMediaConfig for the native call only, and mMediaConfig stays null.
     */
    public void init(LLVOMediaConfig config, TranscoderListener listener) {
        SoLoader.tryLoadResources();
        if (SoLoader.isValid()) {
            mMediaConfig = config;
            mTranscoder = new NativeTranscoder();
            long handle =
                    mTranscoder.init(
                            listener,
                            mInputPath,
                            mMusicPath,
                            mOutputPath,
                            mAudioVolume,
                            mMusicVolume,
                            mStartTime,
                            mEndTime,
                            23,
                            mMediaConfig == null ? new LLVOMediaConfig() : mMediaConfig);
            // The handle is kept on the NativeTranscoder so each later call can pass it back
            // through getNativeHander.
            mTranscoder.setNativeHander(handle);
            mInitState = true;
        }
    }

    public void start() {
        if (mTranscoder != null && mInitState) {
            mTranscoder.start(mTranscoder.getNativeHander());
        }
    }

    public void stop() {
        if (mTranscoder != null && mInitState) {
            mTranscoder.stop(mTranscoder.getNativeHander());
        }
    }

    /**
     * 添加滤镜
     */
    public void addFilter(long type) {
        if (mTranscoder != null && mInitState) {
            mTranscoder.addFilter(mTranscoder.getNativeHander(), type);
        }
    }

    /**
     * mTranscoder stays non-null, but clearing the flag makes later calls no-ops until init
     * creates a new NativeTranscoder.
     */
    public void release() {
        if (mTranscoder != null && mInitState) {
            mTranscoder.release(mTranscoder.getNativeHander());
            mInitState = false;
        }
    }

    @Override
    public String toString() {
        return "LLVOTranscoder{" +
                "mInputPath='" + mInputPath + '\'' +
                ", mOutputPath='" + mOutputPath + '\'' +
                ", mMusicPath='" + mMusicPath + '\'' +
                ", mAudioVolume='" + mAudioVolume + '\'' +
                ", mMusicVolume='" + mMusicVolume + '\'' +
                ", mInputWidth=" + mInputWidth +
                ", mInputHeight=" + mInputHeight +
                ", mOutputWidth=" + mOutputWidth +
                ", mOutputHeight=" + mOutputHeight +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mVideoOutputBitrate=" + mVideoOutputBitrate +
                ", mTranscoder=" + mTranscoder +
                '}';
    }
}
