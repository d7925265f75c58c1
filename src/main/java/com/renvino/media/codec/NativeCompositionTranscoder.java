package com.renvino.media.codec;

import com.renvino.media.codec.configure.LLVOMediaConfig;

/**
 * Thin Java holder for a native transcoder of a composition. The handle returned by init must be
 * passed to every other native call.
 */
public class NativeCompositionTranscoder {

    public native long init(TranscoderListener listener, long compositionHandle, String outputPath,
                            String blockProtocolPath, LLVOMediaConfig config, boolean openNativeStat);

    public native void start(long handle);

    public native void stop(long handle);

    public native void release(long handle);
}
