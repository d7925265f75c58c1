package com.renvino.media.codec;

import com.renvino.media.codec.configure.LLVOMediaConfig;

/**
 * Thin Java holder for a native transcoder of one file. The handle returned by init must be
 * passed to every other native call.
 */
public class NativeTranscoder {

    private long mNativeHander;

    /**
     * 设置native层对象地址
     */
    public void setNativeHander(long handle) {
        mNativeHander = handle;
    }

    public long getNativeHander() {
        return mNativeHander;
    }

    public native long init(TranscoderListener listener, String inputPath, String musicPath, String outputPath,
                            String audioVolume, String musicVolume, long startTime, long endTime, int crf,
                            LLVOMediaConfig config);

    public native void start(long handle);

    public native void stop(long handle);

    public native void addFilter(long handle, long filterType);

    public native void release(long handle);
}
